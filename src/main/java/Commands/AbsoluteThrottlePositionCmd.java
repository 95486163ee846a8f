/*
 * Send hands the throttle-position request to mChatService.addCmd, and Process turns the reply's
 * third hex byte into a whole percentage in OBDData.
 */
package Commands;

import android.util.Log;

import com.weltavio.snafu.FragmentTabsPager;
import com.weltavio.snafu.OBDData;

public class AbsoluteThrottlePositionCmd {
	
	public static void Send()		
	{
		FragmentTabsPager.mChatService.addCmd("01 11\r");
	}	
	
	
	/**
	 * Integer division truncates, so byte 0x80 gives 128*100/255 = 50.
	 */
	public static void Process(String message)
	{	
	// Absolute Throttle Position in %{ (8-bit) * 100 / 255 }
	OBDData.absoluteThrottlePosition = Integer.parseInt(message.substring(6,8), 16) * 100 / 255;
	Log.d("SNAFU", "absoluteThrottlePosition = " + OBDData.absoluteThrottlePosition);	
	}
	
}
