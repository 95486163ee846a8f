package com.weltavio.snafu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.ListView;

import elm327.Elm327;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;

public class DeviceListActivityTest extends SnafuTest {

	@Test
	public void tappingAPairedDeviceReturnsItsAddress() {
		DeviceListActivity activity = Robolectric.setupActivity(DeviceListActivity.class);
		ListView paired = activity.findViewById(R.id.paired_devices);
		assertEquals(Arrays.asList("OBDII\n" + Elm327.ADDRESS), lines(paired));
		assertTrue("the row shows whole", paired.getChildAt(0).getBottom() <= paired.getHeight());
		paired.performItemClick(paired.getChildAt(0), 0, 0);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(Elm327.ADDRESS, shadowOf(activity).getResultIntent().getStringExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS));
	}

	@Test
	public void showsNonePairedWhenThereAreNone() {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.<BluetoothDevice>emptySet());
		DeviceListActivity activity = Robolectric.setupActivity(DeviceListActivity.class);
		assertEquals(Arrays.asList("No devices have been paired"), lines(activity.findViewById(R.id.paired_devices)));
	}

	@Test
	public void scanListsTheDevicesFound() {
		DeviceListActivity activity = Robolectric.setupActivity(DeviceListActivity.class);
		activity.findViewById(R.id.button_scan).performClick();
		assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
		BluetoothDevice other = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("11:22:33:44:55:66");
		shadowOf(other).setName("Other");
		activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, other));
		waitFor(() -> !lines(activity.findViewById(R.id.new_devices)).isEmpty());
		assertEquals(Arrays.asList("Other\n11:22:33:44:55:66"), lines(activity.findViewById(R.id.new_devices)));
	}
}
