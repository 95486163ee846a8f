package com.weltavio.snafu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import elm327.Elm327;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * Runs the app from its start screen with the ELM327 stand-in paired.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SnafuTest {

	@Before
	public void pairAdapter() {
		// reset comes first so that car values, codes and received commands from an earlier test
		// are gone before pairing.
		Elm327.reset();
		Elm327.pair();
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
	}

	@After
	public void stopService() {
		// Each service is stopped before its reference is cleared, so its threads end rather than
		// run on unreferenced.
		if (ConnectionActivity.getmChatService() != null) ConnectionActivity.getmChatService().stop();
		if (FragmentTabsPager.mChatService != null) FragmentTabsPager.mChatService.stop();
		// The field is static and ConnectionActivity offers only a getter, so it is cleared by
		// reflection; otherwise the next test's activity could find the old service.
		ReflectionHelpers.setStaticField(ConnectionActivity.class, "mChatService", null);
		FragmentTabsPager.mChatService = null;
	}

	/** Runs the main looper until done holds, while the service and the stand-in work. */
	static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// idle runs every message queued on the main looper, which is how work posted from
			// other threads reaches the views before done is checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) return;
			// done is always checked once more after the last idle, so a condition met just at the
			// deadline still passes.
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Hands the device list's answer, the stand-in's address, back to the activity that opened it. */
	static void pickDevice(Activity activity, Intent request) {
		// This asserts that the request really opened the device list before an answer is sent
		// back.
		assertTrue(request.getComponent().getClassName().endsWith("DeviceListActivity"));
		Intent result = new Intent().putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, Elm327.ADDRESS);
		// receiveResult delivers the answer to the activity as the result of that exact request,
		// carrying RESULT_OK and the address.
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
	}

	/** The start screen, connected through Connect and the device list, with the init answered. */
	static ActivityController<ConnectionActivity> connectedStartScreen() {
		ActivityController<ConnectionActivity> controller = Robolectric.buildActivity(ConnectionActivity.class).setup();
		ConnectionActivity activity = controller.get();
		activity.findViewById(R.id.connectButton).performClick();
		pickDevice(activity, shadowOf(activity).getNextStartedActivityForResult().intent);
		// the welcome, the progress, and the six commands with their replies
		waitFor(() -> lines(activity.findViewById(R.id.statusListView)).size() == 17);
		return controller;
	}

	/** Runs the main looper until the reply to command shows in lines, and so has been decoded. */
	static void waitForReply(Supplier<List<String>> lines, String command) {
		waitFor(() -> {
			// lastIndexOf picks the latest sending, so a command sent earlier in the test does not
			// count. For example, with "> 010C" second to last, sent + 1 equals size - 1, and the
			// condition holds once the reply line follows.
			int sent = lines.get().lastIndexOf("> " + command);
			return sent >= 0 && sent + 1 < lines.get().size();
		});
	}

	static List<String> lines(android.view.View listView) {
		ListView list = (ListView) listView;
		List<String> lines = new ArrayList<String>();
		// String.valueOf turns a null item into "null" instead of throwing.
		for (int i = 0; i < list.getAdapter().getCount(); i++) lines.add(String.valueOf(list.getAdapter().getItem(i)));
		return lines;
	}
}
