package com.weltavio.snafu;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

/**
 * Start screen. It shows instructions, connects to an ELM327 over Bluetooth and moves on to
 * FragmentTabsPager. The chat service is static, so it outlives this activity and is shared
 * through getmChatService.
 */
public class ConnectionActivity extends FragmentActivity {

	
	
	 // Message types sent from the BluetoothChatService Handler
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;
    public static final int QUEUE_EMPTY = 6;
    
 // Key names received from the BluetoothChatService Handler
    public static final String DEVICE_NAME = "device_name";
    public static final String TOAST = "toast";
	 // Bluetooth message handler
    private static BluetoothChatService mChatService = null;
    
    // Intent request codes
    private static final int REQUEST_CONNECT_DEVICE_SECURE = 1;
    private static final int REQUEST_CONNECT_DEVICE_INSECURE = 2;
    private static final int REQUEST_ENABLE_BT = 3;
    
    private static final String TAG = "SNAFU";
    
    private BluetoothAdapter mBA;
	
	private ListView mConnectStatusView;
	/**
	 * Static so other classes can post status lines to this screen.
	 */
	static ArrayAdapter<String> mConnectStatusArrayAdapter;

	/**
	 * Shows the chat service's progress, commands and replies as status lines.
	 */
	private final Handler mHandler = BluetoothChatService.handler(this, () -> mConnectStatusArrayAdapter);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getActionBar().setTitle(R.string.Title);
		getActionBar().setSubtitle(R.string.Subtitle);
		
		setContentView(R.layout.connection);
		
		/**
		 * Initiates pre-connection status screen
		 */
		mConnectStatusArrayAdapter = new ArrayAdapter<String>(this, R.layout.log_list);

		mConnectStatusView = findViewById(R.id.statusListView);
		mConnectStatusView.setAdapter(mConnectStatusArrayAdapter);
		
		mConnectStatusArrayAdapter.add("Welcome to Snafu!");
		mConnectStatusArrayAdapter.add("Turn ignition switch to 'ON' position");
		mConnectStatusArrayAdapter.add("Hit the 'Connect' button below.");
		
		/**
		 * Initiates screen for bluetooth connection button presses
		 */
		final Button connectButton = findViewById(R.id.connectButton);

		final Button disconnectButton = findViewById(R.id.disconnectButton);

		final Button continueButton = findViewById(R.id.continueButton);
		
		//disconnect if disconnect button is pressed
		disconnectButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				if (getmChatService() != null){
					getmChatService().stop();
					}
			}	
		});
		
		//connect to selected device if connect button is pressed
		connectButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// A null adapter means the device has no Bluetooth, and the activity closes.
				mBA = BluetoothAdapter.getDefaultAdapter();
				if( mBA == null ){
					Toast.makeText(getApplicationContext(), "Bluetooth is not available on this device", Toast.LENGTH_LONG).show();
					finish();
					return;
				}
				if( !mBA.isEnabled() ){
					Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
					startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
					
				// Otherwise, setup the chat session
				} else {
					if (getmChatService() == null) setupChat();
				}

				// The device list opens whether or not Bluetooth was just requested. Its result
				// arrives through onActivityResult.
				Intent listBtDevices = new Intent(getApplicationContext(), DeviceListActivity.class);
				// Always uses the insecure request code, so connectDevice is called with secure
				// set to false.
				startActivityForResult(listBtDevices,REQUEST_CONNECT_DEVICE_INSECURE);
			}
		});
		
		
		//proceed to the next activity
		continueButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), FragmentTabsPager.class));
			}
		});
		
	}

	  @Override
	    public void onStart() {
	        super.onStart();

    }

	@Override
	public void onStop() {
		super.onStop();

	}

	 @Override
	    public void onConfigurationChanged(Configuration newConfig) {
	        // Only called for changes declared in the manifest. The activity then keeps its state
	        // instead of being recreated.
	        super.onConfigurationChanged(newConfig);
	       // Do Nothing
	  }
	 
	 /**
	  * AT Z must stay first. As a reset to defaults, it would undo echo off and protocol selection
	  * if they were sent before it.
	  */
	 private void setupChat() {
	    	setmChatService(new BluetoothChatService(this, mHandler));
	    	//initialize chat session
	    	getmChatService().addCmd("AT Z\r"); //reset all to defaults
	    	getmChatService().addCmd("AT E0\r"); //echo off
	    	getmChatService().addCmd("AT DP\r"); //show protocol
	    	getmChatService().addCmd("AT SP 0\r"); //select protocol
	    	getmChatService().addCmd("01 00\r");
	    	getmChatService().addCmd("01 00\r");
	    	
	    }


	
@Override
public void onActivityResult(int requestCode, 
		int resultCode, Intent data) {
	 super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
    case REQUEST_CONNECT_DEVICE_SECURE:
        // When DeviceListActivity returns with a device to connect
        if (resultCode == RESULT_OK) {
            connectDevice(data, true);
        }
        break;
    case REQUEST_CONNECT_DEVICE_INSECURE:
        // When DeviceListActivity returns with a device to connect
        if (resultCode == RESULT_OK) {
            connectDevice(data, false);
        }
        break;
    case REQUEST_ENABLE_BT:
        // When the request to enable Bluetooth returns
        if (resultCode == RESULT_OK) {
            // Bluetooth is now enabled, so set up the chat session
            setupChat();
        } else if (resultCode == RESULT_CANCELED) {
            // User did not enable Bluetooth
            Toast.makeText(this, "Bluetooth must be enabled", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}

/**
 * data must carry DeviceListActivity.EXTRA_DEVICE_ADDRESS. mBA is set by the Connect button before
 * the device list opens.
 */
private void connectDevice(Intent data, boolean secure) {
    // Get the device MAC address
    String address = data.getExtras()
        .getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
    // Get the BluetoothDevice object
    BluetoothDevice device = mBA.getRemoteDevice(address);
    // Attempt to connect to the device
    getmChatService().connect(device, secure);
}


@Override
public void onDestroy()
{
	super.onDestroy();
	// Stops the shared service when this screen is destroyed.
	if (getmChatService() != null) getmChatService().stop();
}

public static BluetoothChatService getmChatService() {
	return mChatService;
}

/**
 * An instance method that writes the static field, so every caller of getmChatService sees the new
 * service.
 */
public void setmChatService(BluetoothChatService mChatService) {
	ConnectionActivity.mChatService = mChatService;
}
}
