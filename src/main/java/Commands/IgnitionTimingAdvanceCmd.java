/*
 * Send hands the timing-advance request to mChatService.addCmd, and Process converts the reply's
 * third hex byte to whole degrees in OBDData.
 */
package Commands;

import android.util.Log;

import com.weltavio.snafu.FragmentTabsPager;
import com.weltavio.snafu.OBDData;

public class IgnitionTimingAdvanceCmd {

	public static void Send()		
	{
		FragmentTabsPager.mChatService.addCmd("01 0E\r");
	}	
	
	
	/**
	 * The int cast truncates toward zero: 0x01 gives 0.5-64 = -63.5, stored as -63.
	 */
	public static void Process(String message)
	{
	// Ignition Timing Advance for 1st Cylinder in degrees {((8-bit)*0.5)-64
	OBDData.ignitionTimingAdvance = (int)(Integer.parseInt(message.substring(6,8), 16) * 0.5 - 64);
	Log.d("SNAFU", "ignitionTimingAdvance = " + OBDData.ignitionTimingAdvance);
	}	
}
