/*
 * Send hands the bank 1 short-term fuel trim request to mChatService.addCmd, and Process scales
 * the reply's third hex byte by 100/128.
 */
package Commands;

import android.util.Log;

import com.weltavio.snafu.FragmentTabsPager;
import com.weltavio.snafu.OBDData;

public class ShortTermFuelTrimBank1Cmd {
	
	public static void Send()		
	{
		FragmentTabsPager.mChatService.addCmd("01 06\r");
	}	
	
	
	/**
	 * Byte 0x80 gives 128*100/128 = 100.
	 */
	public static void Process(String message)
	{	
	// Short Term Fuel Trim Bank -1 in % {((8-bit)*100)/128}
	OBDData.shortTermFuelTrimBank1 = Integer.parseInt(message.substring(6,8), 16) * 100 / 128;
	Log.d("SNAFU", "shortTermFuelTrimBank1 = " + OBDData.shortTermFuelTrimBank1);	
	}
	
}
