/*
 * Send hands the oxygen-sensor-location request to mChatService.addCmd, and Process sets an
 * OBDData label from the set bits of the reply's third hex byte, then logs it.
 */
package Commands;

import android.util.Log;

import com.weltavio.snafu.FragmentTabsPager;
import com.weltavio.snafu.OBDData;

public class LocationOfOxygenSensorsCmd {
	
	public static void Send()		
	{
		FragmentTabsPager.mChatService.addCmd("01 13\r");
	}	
	
	
	/**
	 * Throws if the message is shorter than 8 characters, since nothing is caught here.
	 */
	public static void Process(String message)
	{
	int locationOfOxygenSensors = 0;

	// Location of Oxygen Sensors (bit encoded, highest set bit wins)
	locationOfOxygenSensors = Integer.parseInt(message.substring(6,8), 16);					
				
	// Eight separate checks, one per bit, run in order from 0x01 to 0x80, so 0x13 sets bits 0x01,
	// 0x02 and 0x10 and ends as O2S21. A byte of 0x00 matches none of them, and the field keeps
	// whatever it held before.
	if ( (locationOfOxygenSensors & 0x01) !=0 ) {
		OBDData.locationOfOxygenSensors = "O2S11";
	}
	if ( (locationOfOxygenSensors & 0x02) !=0 ) {
		OBDData.locationOfOxygenSensors = "O2S12";
	}
	if ( (locationOfOxygenSensors & 0x04) !=0 ) {
		OBDData.locationOfOxygenSensors = "O2S13";
	}
	if ( (locationOfOxygenSensors & 0x08) !=0 ) {
		OBDData.locationOfOxygenSensors = "O2S14";
	}
	if ( (locationOfOxygenSensors & 0x10) !=0 ) {
		OBDData.locationOfOxygenSensors = "O2S21";
	}
	if ( (locationOfOxygenSensors & 0x20) !=0 ) {
		OBDData.locationOfOxygenSensors = "O2S22";
	}
	if ( (locationOfOxygenSensors & 0x40) !=0 ) {
		OBDData.locationOfOxygenSensors = "O2S23";
	}
	if ( (locationOfOxygenSensors & 0x80) !=0 ) {
		OBDData.locationOfOxygenSensors = "O2S24";
	}
	
	Log.d("SNAFU", "locationOfOxygenSensors = " + OBDData.locationOfOxygenSensors);
	}
	
}
