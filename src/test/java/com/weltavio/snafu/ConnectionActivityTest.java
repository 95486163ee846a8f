package com.weltavio.snafu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import elm327.Elm327;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class ConnectionActivityTest extends SnafuTest {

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
		ConnectionActivity activity = connectedStartScreen().get();
		assertEquals(Arrays.asList("AT Z", "AT E0", "AT DP", "AT SP 0", "01 00", "01 00"), Elm327.received);
		System.out.println(lines(activity.findViewById(R.id.statusListView)));
	}
}
