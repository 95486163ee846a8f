/*
 * Send hands the vehicle-speed request to mChatService.addCmd, and Process stores the reply's
 * third hex byte, quartered and truncated, in OBDData.
 */
package Commands;

import android.util.Log;

import com.weltavio.snafu.FragmentTabsPager;
import com.weltavio.snafu.OBDData;

public class VehicleSpeedCmd {

	public static void Send()		
	{
		FragmentTabsPager.mChatService.addCmd("01 0D\r");
	}
	
	
	/**
	 * Byte 0x3C gives 60*0.25 = 15.
	 */
	public static void Process(String message)
	{
	// Vehicle Speed in km/h { (8-bit)*0.25 }	
	OBDData.vehicleSpeedkmh = (int) (Integer.parseInt(message.substring(6,8), 16) * 0.25);	
	Log.d("SNAFU", "vehicleSpeedkmh = " + OBDData.vehicleSpeedkmh);
	}
	
}
