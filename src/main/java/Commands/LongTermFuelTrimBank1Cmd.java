/*
 * Send hands the bank 1 long-term fuel trim request to mChatService.addCmd, and Process scales the
 * reply's third hex byte by 100/128.
 */
package Commands;

import android.util.Log;

import com.weltavio.snafu.FragmentTabsPager;
import com.weltavio.snafu.OBDData;

public class LongTermFuelTrimBank1Cmd {
	
	public static void Send()		
	{
		FragmentTabsPager.mChatService.addCmd("01 07\r");
	}	
	
	
	/**
	 * Byte 0x80 gives 128*100/128 = 100.
	 */
	public static void Process(String message)
	{	
	// Long Term Fuel Trim Bank -1 in % {((8-bit)*100)/128}
	OBDData.longTermFuelTrimBank1 = Integer.parseInt(message.substring(6,8), 16) * 100 / 128;
	Log.d("SNAFU", "longTermFuelTrimBank1 = " + OBDData.longTermFuelTrimBank1);	
	}
	
}
