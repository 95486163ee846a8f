package com.weltavio.snafu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.Button;

import elm327.Elm327;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class ConnectionActivityTest extends SnafuTest {

	/** Connect with Bluetooth off: the device list and the enable request, which open together. */
	private static Intent[] connectWithBluetoothOff(ConnectionActivity activity) {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
		activity.findViewById(R.id.connectButton).performClick();
		Intent deviceList = shadowOf(activity).getNextStartedActivityForResult().intent;
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.getAction());
		return new Intent[] { deviceList, request };
	}

	@Test
	public void startScreenShowsWelcomeAndButtons() {
		ConnectionActivity activity = Robolectric.setupActivity(ConnectionActivity.class);
		assertEquals("SNAFU", activity.getActionBar().getTitle());
		assertEquals("OBD-II over Bluetooth", activity.getActionBar().getSubtitle());
		assertEquals(Arrays.asList("Welcome to Snafu!", "Turn ignition switch to 'ON' position",
				"Hit the 'Connect' button below."), lines(activity.findViewById(R.id.statusListView)));
		assertEquals("Connect", ((Button) activity.findViewById(R.id.connectButton)).getText());
		assertEquals("Disconnect", ((Button) activity.findViewById(R.id.disconnectButton)).getText());
		assertEquals("Continue", ((Button) activity.findViewById(R.id.continueButton)).getText());
	}

	@Test
	public void connectInitialisesTheAdapterAndShowsItsAnswers() {
		Elm327.pids.put("0C", "1A F8");
		ConnectionActivity activity = connectedStartScreen().get();
		assertEquals(Arrays.asList("AT Z", "AT E0", "AT DP", "AT SP 0", "01 00", "01 00"), Elm327.received);
		List<String> lines = lines(activity.findViewById(R.id.statusListView));
		assertTrue(lines.toString(), lines.containsAll(Arrays.asList("Connecting...", "Connected to OBDII",
				"> AT Z", "AT Z ELM327 v1.5", "AT E0 OK", "AUTO", "> 01 00", "41 00 00 10 00 00")));
	}

	@Test
	public void noAdapterToastsAndCloses() {
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		ConnectionActivity activity = Robolectric.setupActivity(ConnectionActivity.class);
		activity.findViewById(R.id.connectButton).performClick();
		assertEquals("Bluetooth is not available on this device", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void bluetoothOffAsksToEnableItAndClosesWhenRefused() {
		ConnectionActivity activity = Robolectric.setupActivity(ConnectionActivity.class);
		Intent[] requests = connectWithBluetoothOff(activity);
		shadowOf(activity).receiveResult(requests[1], Activity.RESULT_CANCELED, null);
		assertEquals("Bluetooth must be enabled", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void bluetoothEnabledOnRequestSetsUpTheChat() {
		ConnectionActivity activity = Robolectric.setupActivity(ConnectionActivity.class);
		Intent[] requests = connectWithBluetoothOff(activity);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		shadowOf(activity).receiveResult(requests[1], Activity.RESULT_OK, null);
		assertNotNull(ConnectionActivity.getmChatService());
		pickDevice(activity, requests[0]);
		waitFor(() -> Elm327.received.size() == 6);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void disconnectClosesTheConnection() {
		ConnectionActivity activity = connectedStartScreen().get();
		assertTrue(Elm327.socket.isConnected());
		activity.findViewById(R.id.disconnectButton).performClick();
		assertFalse(Elm327.socket.isConnected());
		waitFor(() -> lines(activity.findViewById(R.id.statusListView)).contains("Not connected"));
	}

	@Test
	public void aLostConnectionToastsAndStops() throws Exception {
		ConnectionActivity activity = connectedStartScreen().get();
		shadowOf(Elm327.socket).getInputStreamFeeder().close(); // the adapter is unplugged
		ConnectionActivity.getmChatService().addCmd("01 0C\r");
		waitFor(() -> lines(activity.findViewById(R.id.statusListView)).contains("Not connected"));
		assertEquals("Device connection was lost", ShadowToast.getTextOfLatestToast());
		assertFalse(Elm327.socket.isConnected());
	}
}
