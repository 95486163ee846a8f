package com.weltavio.snafu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import elm327.Elm327;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

public class FragmentTabsPagerTest extends SnafuTest {

	private ConnectionActivity start;

	/** The tabbed screen, opened by the start screen's Continue after a connection. */
	private ActivityController<FragmentTabsPager> continuePressed() {
		start = connectedStartScreen().get();
		start.findViewById(R.id.continueButton).performClick();
		Intent tabs = shadowOf(start).getNextStartedActivity();
		assertEquals(FragmentTabsPager.class.getName(), tabs.getComponent().getClassName());
		return Robolectric.buildActivity(FragmentTabsPager.class, tabs);
	}

	private FragmentTabsPager continueFromStartScreen() {
		return continuePressed().setup().get();
	}

	/** The car of the Status and Freeze Frame tests: a lit check engine light, and each kind of monitor. */
	private static void carWithReadiness() {
		Elm327.pids.put("1C", "01");          // OBD II
		Elm327.pids.put("01", "81 07 65 04"); // MIL on; misfire, fuel system, components ready; evaporative testing
		Elm327.pids.put("03", "02 00");       // fuel system 1 closed loop, 2 not reported
	}

	/** Waits for the start screen's service to show the reply to command. */
	private void waitForReply(String command) {
		waitForReply(() -> lines(start.findViewById(R.id.statusListView)), command);
	}

	private static void answerClearDialog(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static TextView text(FragmentTabsPager tabs, int id) {
		return tabs.findViewById(id);
	}

	@Test
	public void continueKeepsTheConnectionAndItsMenuOpensTheOtherScreens() {
		FragmentTabsPager tabs = continueFromStartScreen();
		assertSame(ConnectionActivity.getmChatService(), FragmentTabsPager.mChatService);
		assertEquals(4, tabs.getActionBar().getTabCount());
		assertEquals("Freeze Frame", tabs.getActionBar().getTabAt(3).getText());
		for (int item : new int[] { R.id.settings, R.id.about, R.id.terms }) shadowOf(tabs).clickMenuItem(item);
		assertEquals(TermsActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
		assertEquals(AboutActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
		assertEquals(PrefsActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void statusTabShowsTheCarsReadiness() {
		carWithReadiness();
		ReflectionHelpers.setStaticField(StatusFragmentSupport.class, "view", null); // as in a new process
		// Resumed but not yet shown, so the pager has made no pages: a poll sent now would have its
		// replies decoded into views that don't exist.
		ActivityController<FragmentTabsPager> controller = continuePressed().create().start().postCreate(null).resume();
		// until the stand-in has answered 01 01, or could have
		long end = System.currentTimeMillis() + 1000;
		waitFor(() -> Elm327.received.contains("01 03") || System.currentTimeMillis() >= end);
		shadowOf(Looper.getMainLooper()).idle();
		FragmentTabsPager tabs = controller.visible().get();
		waitForReply("01 46");
		assertEquals("ON", text(tabs, R.id.CheckEngineLight).getText());
		assertEquals(Color.RED, text(tabs, R.id.CheckEngineLight).getCurrentTextColor());
		assertEquals("OBD II", text(tabs, R.id.OBDRequirement).getText());
		assertEquals(Color.GREEN, text(tabs, R.id.FuelSystem1Status).getCurrentTextColor());
		assertEquals("N/A", text(tabs, R.id.FuelSystem2Status).getText());
		assertEquals("CONTINUOUS", text(tabs, R.id.Misfire).getText());
		assertEquals(Color.GREEN, text(tabs, R.id.Misfire).getCurrentTextColor());
		assertEquals("COMPLETE", text(tabs, R.id.Catalyst).getText());
		assertEquals("TESTING", text(tabs, R.id.Evaporative).getText());
		assertEquals(Color.YELLOW, text(tabs, R.id.Evaporative).getCurrentTextColor());
		assertEquals("N/A", text(tabs, R.id.HeatedCatalyst).getText());
		assertEquals(Color.WHITE, text(tabs, R.id.HeatedCatalyst).getCurrentTextColor());
	}

	@Test
	public void pollFillsTheLiveData() {
		String[][] car = { { "04", "80" }, { "05", "7B" }, { "06", "90" }, { "07", "70" }, { "08", "81" },
				{ "09", "7F" }, { "0A", "20" }, { "0B", "21" }, { "0C", "1A F8" }, { "0D", "C8" }, { "0E", "90" },
				{ "0F", "A0" }, { "10", "01 F4" }, { "11", "FF" }, { "12", "02" }, { "13", "20" }, { "46", "3C" } };
		for (String[] pid : car) Elm327.pids.put(pid[0], pid[1]);
		continueFromStartScreen();
		waitForReply("01 46");
		assertEquals(20, OBDData.ambientAirTemp);
		int[] values = { OBDData.calculatedLoad, OBDData.engineCoolantTempC, OBDData.engineCoolantTempF,
				OBDData.shortTermFuelTrimBank1, OBDData.longTermFuelTrimBank1, OBDData.shortTermFuelTrimBank2,
				OBDData.longTermFuelTrimBank2, OBDData.fuelRailPressureGaugekPa, OBDData.intakeManifoldAbsolutePressurekPa,
				OBDData.engineRPM, OBDData.vehicleSpeedkmh, OBDData.ignitionTimingAdvance, OBDData.intakeAirTemp,
				OBDData.airFlowRateMAF, OBDData.absoluteThrottlePosition };
		assertEquals(Arrays.toString(new int[] { 50, 83, 181, 112, 87, 100, 99, 96, 99, 1726, 50, 8, 16, 5, 100 }),
				Arrays.toString(values));
		assertEquals("AIR_STAT: DNS", OBDData.commandedSecondaryAirStatus);
		assertEquals("O2S22", OBDData.locationOfOxygenSensors);
	}

	@Test
	public void codesRefreshListsTheCarsCodesAndTappingOneSearchesForIt() {
		Elm327.storedCodes.addAll(Arrays.asList("P0301", "U0100"));
		FragmentTabsPager tabs = continueFromStartScreen();
		tabs.findViewById(R.id.refreshButton).performClick();
		ListView current = tabs.findViewById(R.id.currentCodes);
		waitForReply("07");
		assertEquals(Arrays.asList("P0301", "U0100"), lines(current));
		assertEquals(Arrays.asList("P0000"), lines(tabs.findViewById(R.id.pendingCodes)));
		assertTrue(Elm327.received.containsAll(Arrays.asList("03", "07")));

		current.performItemClick(null, 1, 1);
		Intent search = shadowOf(tabs).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, search.getAction());
		assertTrue(search.getDataString().endsWith("U0100"));
	}

	@Test
	public void codesRefreshSendsNothingWithoutAConnection() {
		FragmentTabsPager tabs = Robolectric.setupActivity(FragmentTabsPager.class);
		tabs.findViewById(R.id.refreshButton).performClick();
		assertNull(FragmentTabsPager.mChatService);
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void codesClearSendsClearOnYesAndToastsOnNo() {
		Elm327.storedCodes.add("P0420");
		FragmentTabsPager tabs = continueFromStartScreen();
		tabs.findViewById(R.id.clearCodesButton).performClick();
		answerClearDialog(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Codes Not Cleared", ShadowToast.getTextOfLatestToast());
		tabs.findViewById(R.id.clearCodesButton).performClick();
		answerClearDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("P0000"), lines(tabs.findViewById(R.id.currentCodes)));
		assertEquals(Arrays.asList("P0000"), lines(tabs.findViewById(R.id.pendingCodes)));
		waitForReply("04");
		assertTrue(Elm327.storedCodes.isEmpty());
	}

	@Test
	public void codesClearWithoutAConnectionToastsNotCleared() {
		FragmentTabsPager tabs = Robolectric.setupActivity(FragmentTabsPager.class);
		tabs.findViewById(R.id.clearCodesButton).performClick();
		answerClearDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Codes Not Cleared", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("P0000"), lines(tabs.findViewById(R.id.currentCodes)));
	}

	@Test
	public void freezeFrameTabShowsTheCheckEngineLight() {
		carWithReadiness();
		FragmentTabsPager tabs = continueFromStartScreen();
		waitForReply("01 46");
		tabs.getActionBar().setSelectedNavigationItem(3);
		assertEquals(3, ((ViewPager) tabs.findViewById(R.id.pager)).getCurrentItem());
		assertEquals("ON", text(tabs, R.id.FreezeFrameCode).getText());
		assertEquals(Color.RED, text(tabs, R.id.FreezeFrameCode).getCurrentTextColor());
	}

	@Test
	public void logTabConnectsDisconnectsAndClears() {
		Elm327.pids.put("0D", "64");
		ActivityController<FragmentTabsPager> controller = continuePressed().setup();
		FragmentTabsPager tabs = controller.get();
		Button connect = tabs.findViewById(R.id.connectButton1);
		connect.performClick();
		assertEquals("Disconnect", connect.getText());
		controller.pause(); // under the device list
		pickDevice(tabs, shadowOf(tabs).getNextStartedActivityForResult().intent);
		controller.resume();
		waitForReply(() -> lines(tabs.mLogView), "01 46");
		int init = Elm327.received.indexOf("AT WS");
		assertEquals(Arrays.asList("AT WS", "AT E0", "AT AL", "AT SP A3", "AT DP"), Elm327.received.subList(init, init + 5));
		assertTrue(lines(tabs.mLogView).containsAll(Arrays.asList("> AT WS", "AT WS ELM327 v1.5", "AUTO, ISO 9141-2", "> 01 0D", "41 0D 64")));

		connect.performClick();
		assertEquals("Connect", connect.getText());
		assertNull(FragmentTabsPager.mChatService);
		assertFalse(Elm327.socket.isConnected());

		tabs.findViewById(R.id.clearButton).performClick();
		assertEquals(1, lines(tabs.mLogView).size());
		assertTrue(lines(tabs.mLogView).get(0).startsWith("Welcome to SNAFU!"));
	}
}
