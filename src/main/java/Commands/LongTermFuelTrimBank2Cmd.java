/*
 * Send hands the bank 2 long-term fuel trim request to mChatService.addCmd, and Process scales the
 * reply's third hex byte by 100/128.
 */
package Commands;

import android.util.Log;

import com.weltavio.snafu.FragmentTabsPager;
import com.weltavio.snafu.OBDData;

public class LongTermFuelTrimBank2Cmd {
	
	public static void Send()		
	{
		FragmentTabsPager.mChatService.addCmd("01 09\r");
	}	
	
	
	/**
	 * Byte 0x40 gives 64*100/128 = 50.
	 */
	public static void Process(String message)
	{	
	// Long Term Fuel Trim Bank -2 in % {((8-bit)*100)/128}
	OBDData.longTermFuelTrimBank2 = Integer.parseInt(message.substring(6,8), 16) * 100 / 128;
	Log.d("SNAFU", "longTermFuelTrimBank2 = " + OBDData.longTermFuelTrimBank2);	
	}
	
}
