/*
 * Send hands the engine-load request to mChatService.addCmd, and Process scales the reply's third
 * hex byte to a whole percentage in OBDData.
 */
package Commands;

import android.util.Log;

import com.weltavio.snafu.FragmentTabsPager;
import com.weltavio.snafu.OBDData;

public class CalculatedLoadCmd {
	
	public static void Send()		
	{
		FragmentTabsPager.mChatService.addCmd("01 04\r");
	}
	
	
	/**
	 * Byte 0xFF gives 255*100/255 = 100.
	 */
	public static void Process(String message)
	{
	// Calculated Load Value in % { (8-bit) * 100 / 255 }
	OBDData.calculatedLoad = Integer.parseInt(message.substring(6,8), 16) * 100 / 255;		
	Log.d("SNAFU", "Calculated Load = " + OBDData.calculatedLoad);	
	}
	
}
