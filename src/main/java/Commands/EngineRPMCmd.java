package Commands;

import android.util.Log;

import com.weltavio.snafu.FragmentTabsPager;
import com.weltavio.snafu.OBDData;

public class EngineRPMCmd {

	public static void Send()		
	{
		FragmentTabsPager.mChatService.addCmd("01 0C\r");
	}
	
	
	/**
	 * Hex at indexes 6-7 times 0.25, truncated: "41 0C 1A" gives 26*0.25 = 6.5, stored as 6.
	 */
	public static void Process(String message)
	{	
	// Engine RPM in rpm {((16-bit)*0.25)
	OBDData.engineRPM = (int)(Integer.parseInt(message.substring(6,8), 16) * 0.25);
	Log.d("SNAFU", "engineRPM = " + OBDData.engineRPM);	
	}
	
}
