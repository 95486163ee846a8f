/*
 * Stand-in for a device: an ELM327 OBD-II adapter plugged into a car, for runs and tests under
 * Robolectric. ShadowElm327Device attaches it to each RFCOMM socket that the app opens; it reads the
 * app's commands from the socket and answers as an ELM327 does, from the car's values below.
 */
package elm327;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Elm327 {

	public static final String NAME = "OBDII";
	public static final String ADDRESS = "AA:BB:CC:11:22:33";

	/** The car's mode 01 values: PID ("0C") to its data bytes ("1A F8"). A missing PID is NO DATA. */
	public static final Map<String, String> pids = new ConcurrentHashMap<String, String>();
	/** The car's stored and pending trouble codes, as "P0301". */
	public static final List<String> storedCodes = new CopyOnWriteArrayList<String>();
	public static final List<String> pendingCodes = new CopyOnWriteArrayList<String>();
	/** Every command the adapter has received, as the app wrote it, without the '\r'. */
	public static final List<String> received = new CopyOnWriteArrayList<String>();
	/** The last socket the adapter was attached to. */
	public static volatile BluetoothSocket socket;

	private static final String PROTOCOLS[] = { "AUTO", "SAE J1850 PWM", "SAE J1850 VPW", "ISO 9141-2",
			"ISO 14230-4 (KWP 5BAUD)", "ISO 14230-4 (KWP FAST)", "ISO 15765-4 (CAN 11/500)",
			"ISO 15765-4 (CAN 29/500)", "ISO 15765-4 (CAN 11/250)", "ISO 15765-4 (CAN 29/250)" };

	private boolean echo = true;
	private String protocol = PROTOCOLS[0];

	/** Empties the car and forgets what was received. */
	public static void reset() {
		pids.clear();
		storedCodes.clear();
		pendingCodes.clear();
		received.clear();
		socket = null;
	}

	/** Pairs the adapter with this phone: a bonded device with its name and address. */
	public static BluetoothDevice pair() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
		ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
		shadowDevice.setName(NAME);
		shadowDevice.setBondState(BluetoothDevice.BOND_BONDED);
		((ShadowBluetoothAdapter) Shadow.extract(adapter)).setBondedDevices(Collections.singleton(device));
		return device;
	}

	/** Answers on the socket from a thread of its own until the app's side ends. */
	static void attach(BluetoothSocket bluetoothSocket) {
		socket = bluetoothSocket;
		ShadowBluetoothSocket shadow = Shadow.extract(bluetoothSocket);
		final InputStream fromApp = shadow.getOutputStreamSink();
		final OutputStream toApp = shadow.getInputStreamFeeder();
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				new Elm327().serve(fromApp, toApp);
			}
		}, "ELM327");
		thread.setDaemon(true);
		thread.start();
	}

	private void serve(InputStream fromApp, OutputStream toApp) {
		StringBuilder command = new StringBuilder();
		try {
			for (int c = fromApp.read(); c != -1; c = fromApp.read()) {
				if (c != '\r') {
					command.append((char) c);
					continue;
				}
				String text = command.toString().trim();
				command.setLength(0);
				received.add(text);
				String reply = (echo ? text + "\r" : "") + answer(text.toUpperCase().replace(" ", ""));
				toApp.write((reply + "\r\r>").getBytes());
				toApp.flush();
			}
		} catch (IOException e) {
			// the app's side has ended
		}
		try {
			toApp.close();
		} catch (IOException e) {
			// already closed
		}
	}

	private String answer(String command) {
		if (command.equals("ATZ") || command.equals("ATWS")) {
			echo = true;
			return "ELM327 v1.5";
		}
		if (command.startsWith("ATE")) {
			echo = command.equals("ATE1");
			return "OK";
		}
		if (command.equals("ATDP")) {
			return protocol;
		}
		if (command.startsWith("ATSP")) {
			String number = command.substring(4);
			protocol = number.startsWith("A") ? "AUTO, " + PROTOCOLS[Integer.parseInt(number.substring(1), 16)]
					: PROTOCOLS[Integer.parseInt(number, 16)];
			return "OK";
		}
		// Every AT command not matched above is answered with OK here, whereas a real ELM327
		// answers "?" to a command it does not know.
		if (command.startsWith("AT")) {
			return "OK";
		}
		if (command.equals("0100")) {
			return "41 00 " + supportedPids();
		}
		if (command.startsWith("01") && command.length() == 4) {
			String data = pids.get(command.substring(2));
			return data == null ? "NO DATA" : "41 " + command.substring(2) + " " + data;
		}
		if (command.equals("03")) {
			return codes("43", storedCodes);
		}
		if (command.equals("07")) {
			return codes("47", pendingCodes);
		}
		if (command.equals("04")) {
			storedCodes.clear();
			pendingCodes.clear();
			String status = pids.get("01");
			if (status != null) pids.put("01", "00" + status.substring(2));
			return "44";
		}
		return "?";
	}

	/** Bits of PIDs 01 to 20 that the car has, A7 for PID 01 down to D0 for PID 20. */
	private static String supportedPids() {
		long bits = 0;
		for (String pid : pids.keySet()) {
			int number = Integer.parseInt(pid, 16);
			if (number >= 1 && number <= 0x20) bits |= 1L << (32 - number);
		}
		String hex = String.format("%08X", bits);
		return hex.substring(0, 2) + " " + hex.substring(2, 4) + " " + hex.substring(4, 6) + " " + hex.substring(6);
	}

	/** The count, then each code in two bytes: P, C, B or U in the top two bits. */
	private static String codes(String mode, List<String> list) {
		StringBuilder reply = new StringBuilder(mode).append(String.format(" %02X", list.size()));
		for (String code : list) {
			int type = "PCBU".indexOf(code.charAt(0));
			reply.append(' ').append(Integer.toHexString(type << 2 | (code.charAt(1) - '0')).toUpperCase())
					.append(code.charAt(2)).append(' ').append(code, 3, 5);
		}
		return reply.toString();
	}
}
