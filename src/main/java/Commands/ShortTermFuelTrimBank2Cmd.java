/*
 * Send hands the bank 2 short-term fuel trim request to mChatService.addCmd, and Process scales
 * the reply's third hex byte by 100/128.
 */
package Commands;

import android.util.Log;

import com.weltavio.snafu.FragmentTabsPager;
import com.weltavio.snafu.OBDData;

public class ShortTermFuelTrimBank2Cmd {
	
	public static void Send()		
	{
		FragmentTabsPager.mChatService.addCmd("01 08\r");
	}	
	
	
	/**
	 * Byte 0xC0 gives 192*100/128 = 150.
	 */
	public static void Process(String message)
	{	
	// Short Term Fuel Trim Bank -2 in % {((8-bit)*100)/128}
	OBDData.shortTermFuelTrimBank2 = Integer.parseInt(message.substring(6,8), 16) * 100 / 128;	
	Log.d("SNAFU", "shortTermFuelTrimBank2 = " + OBDData.shortTermFuelTrimBank2);
	}
	
}
