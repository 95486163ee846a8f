/*
 * Send hands the ambient-temperature request to mChatService.addCmd, and Process stores the
 * reply's third hex byte, less 40, as Celsius in OBDData.
 */
package Commands;

import android.util.Log;

import com.weltavio.snafu.FragmentTabsPager;
import com.weltavio.snafu.OBDData;

public class AmbientAirTempCmd {
	
	public static void Send()		
	{
		FragmentTabsPager.mChatService.addCmd("01 46\r");
	}
	

	/**
	 * Byte 0x32 gives 50 - 40 = 10.
	 */
	public static void Process(String message)
	{
	// Ambient Air Temperature in Celsius { (8-bit)-40 }
	OBDData.ambientAirTemp = Integer.parseInt(message.substring(6,8), 16) - 40;
	Log.d("SNAFU", "ambientAirTemp = " + OBDData.ambientAirTemp);
	}
	
}
