package com.weltavio.snafu;

import Commands.AbsoluteThrottlePositionCmd;
import Commands.AirFlowRateMAFCmd;
import Commands.AmbientAirTempCmd;
import Commands.CalculatedLoadCmd;
import Commands.CommandedSecondaryAirStatusCmd;
import Commands.CoolantTemperatureCmd;
import Commands.DTCCurrentCmd;
import Commands.DTCPendingCmd;
import Commands.EngineRPMCmd;
import Commands.FuelRailPressureCmd;
import Commands.FuelSystemCmd;
import Commands.IgnitionTimingAdvanceCmd;
import Commands.IntakeAirTempCmd;
import Commands.IntakeManifoldAbsolutePressurekPaCmd;
import Commands.LocationOfOxygenSensorsCmd;
import Commands.LongTermFuelTrimBank1Cmd;
import Commands.LongTermFuelTrimBank2Cmd;
import Commands.MonitorCompletionCmd;
import Commands.OBDRequirementsCmd;
import Commands.ShortTermFuelTrimBank1Cmd;
import Commands.ShortTermFuelTrimBank2Cmd;
import Commands.VehicleSpeedCmd;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Talks to the ELM327 over an RFCOMM socket. Commands are queued with addCmd and written one at a
 * time by a background thread, which reads each reply up to the adapter's '>' prompt. Progress,
 * commands and replies go to the Handler with the message types declared in ConnectionActivity;
 * each reply is also handed, on the Handler's thread, to the Commands class that decodes it.
 */
public class BluetoothChatService {

	public static final int STATE_NONE = 0;
	public static final int STATE_CONNECTING = 1;
	public static final int STATE_CONNECTED = 2;

	// Serial port profile
	private static final java.util.UUID SPP_UUID = java.util.UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	/**
	 * Decoders by the reply's mode and PID, as in "41 0C" or "43".
	 */
	private static final Map<String, Consumer<String>> DECODERS = new HashMap<String, Consumer<String>>();
	static {
		DECODERS.put("41 01", MonitorCompletionCmd::Process);
		DECODERS.put("41 03", FuelSystemCmd::Process);
		DECODERS.put("41 04", CalculatedLoadCmd::Process);
		DECODERS.put("41 05", CoolantTemperatureCmd::Process);
		DECODERS.put("41 06", ShortTermFuelTrimBank1Cmd::Process);
		DECODERS.put("41 07", LongTermFuelTrimBank1Cmd::Process);
		DECODERS.put("41 08", ShortTermFuelTrimBank2Cmd::Process);
		DECODERS.put("41 09", LongTermFuelTrimBank2Cmd::Process);
		DECODERS.put("41 0A", FuelRailPressureCmd::Process);
		DECODERS.put("41 0B", IntakeManifoldAbsolutePressurekPaCmd::Process);
		DECODERS.put("41 0C", EngineRPMCmd::Process);
		DECODERS.put("41 0D", VehicleSpeedCmd::Process);
		DECODERS.put("41 0E", IgnitionTimingAdvanceCmd::Process);
		DECODERS.put("41 0F", IntakeAirTempCmd::Process);
		DECODERS.put("41 10", AirFlowRateMAFCmd::Process);
		DECODERS.put("41 11", AbsoluteThrottlePositionCmd::Process);
		DECODERS.put("41 12", CommandedSecondaryAirStatusCmd::Process);
		DECODERS.put("41 13", LocationOfOxygenSensorsCmd::Process);
		DECODERS.put("41 1C", OBDRequirementsCmd::Process);
		DECODERS.put("41 46", AmbientAirTempCmd::Process);
		DECODERS.put("43", DTCCurrentCmd::Process);
		DECODERS.put("47", DTCPendingCmd::Process);
	}

	private final Handler mHandler;
	private final LinkedBlockingQueue<String> mQueue = new LinkedBlockingQueue<String>();
	private BluetoothSocket mSocket;
	private Thread mThread;
	private int mState = STATE_NONE;

	public BluetoothChatService(Context context, Handler handler) {
		mHandler = handler;
	}

	private synchronized void setState(int state) {
		mState = state;
		mHandler.obtainMessage(ConnectionActivity.MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
	}

	/**
	 * Queues a command. Commands queued before the connection is up wait for it.
	 */
	public void addCmd(String cmd) {
		mQueue.add(cmd);
	}

	public synchronized void connect(final BluetoothDevice device, final boolean secure) {
		closeConnection();
		setState(STATE_CONNECTING);
		mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				talk(device, secure);
			}
		}, "BluetoothChatService");
		mThread.start();
	}

	/**
	 * Closes the socket, ends the thread and drops the commands still queued.
	 */
	public synchronized void stop() {
		closeConnection();
		mQueue.clear();
		setState(STATE_NONE);
	}

	private synchronized void closeConnection() {
		if (mThread != null) {
			mThread.interrupt();
			mThread = null;
		}
		if (mSocket != null) {
			try {
				mSocket.close();
			} catch (IOException e) {
				// already closed
			}
			mSocket = null;
		}
	}

	private void talk(BluetoothDevice device, boolean secure) {
		Thread self = Thread.currentThread();
		try {
			BluetoothSocket socket = secure ? device.createRfcommSocketToServiceRecord(SPP_UUID)
					: device.createInsecureRfcommSocketToServiceRecord(SPP_UUID);
			synchronized (this) {
				if (mThread != self) return;
				mSocket = socket;
			}
			socket.connect();
			send(ConnectionActivity.MESSAGE_DEVICE_NAME, ConnectionActivity.DEVICE_NAME, device.getName());
			setState(STATE_CONNECTED);

			InputStream in = socket.getInputStream();
			OutputStream out = socket.getOutputStream();
			while (!self.isInterrupted()) {
				String cmd = mQueue.take();
				out.write(cmd.getBytes());
				out.flush();
				mHandler.obtainMessage(ConnectionActivity.MESSAGE_WRITE, -1, -1, cmd.trim()).sendToTarget();
				String reply = readReply(in);
				// Decoded before it shows, so a reply that shows has been decoded.
				mHandler.post(() -> route(reply));
				mHandler.obtainMessage(ConnectionActivity.MESSAGE_READ, -1, -1, reply).sendToTarget();
				if (mQueue.isEmpty()) mHandler.sendEmptyMessage(ConnectionActivity.QUEUE_EMPTY);
			}
		} catch (IOException e) {
			synchronized (this) {
				if (mThread != self) return;
			}
			send(ConnectionActivity.MESSAGE_TOAST, ConnectionActivity.TOAST,
					mState == STATE_CONNECTED ? "Device connection was lost" : "Unable to connect device");
			stop();
		} catch (InterruptedException e) {
			// stopped
		}
	}

	private void send(int what, String key, String text) {
		Message msg = mHandler.obtainMessage(what);
		Bundle bundle = new Bundle();
		bundle.putString(key, text);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}

	/**
	 * Reads up to the '>' prompt and gives the reply on one line, without the prompt.
	 */
	private static String readReply(InputStream in) throws IOException {
		StringBuilder reply = new StringBuilder();
		int c;
		while ((c = in.read()) != '>') {
			if (c == -1) throw new IOException("Connection closed");
			reply.append((char) c);
		}
		return reply.toString().replaceAll("\\s+", " ").trim();
	}

	/**
	 * Hands a reply to the Commands class that decodes its mode and PID. Other replies, such as AT
	 * answers and "41 00", are only shown.
	 */
	static void route(String reply) {
		Consumer<String> decoder = DECODERS.get(reply.length() > 5 && reply.startsWith("41") ? reply.substring(0, 5)
				: reply.substring(0, Math.min(2, reply.length())));
		if (decoder != null) decoder.accept(reply);
	}

	/**
	 * A Handler of the main thread that shows this service's messages as lines of the list that
	 * lines gives at the time, or as toasts.
	 */
	static Handler handler(final Context context, final Supplier<ArrayAdapter<String>> lines) {
		return new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case ConnectionActivity.MESSAGE_STATE_CHANGE:
					if (msg.arg1 == STATE_CONNECTING) lines.get().add("Connecting...");
					if (msg.arg1 == STATE_NONE) lines.get().add("Not connected");
					break;
				case ConnectionActivity.MESSAGE_DEVICE_NAME:
					lines.get().add("Connected to " + msg.getData().getString(ConnectionActivity.DEVICE_NAME));
					break;
				case ConnectionActivity.MESSAGE_WRITE:
					lines.get().add("> " + msg.obj);
					break;
				case ConnectionActivity.MESSAGE_READ:
					lines.get().add((String) msg.obj);
					break;
				case ConnectionActivity.MESSAGE_TOAST:
					Toast.makeText(context, msg.getData().getString(ConnectionActivity.TOAST), Toast.LENGTH_SHORT).show();
					break;
				}
			}
		};
	}
}
