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
	 * Bytes A and B, at indexes 6-7 and 9-10, times 0.25: "41 0C 1A F8" gives 6904*0.25 = 1726.
	 */
	public static void Process(String message)
	{	
	// Engine RPM in rpm {((16-bit)*0.25)
	OBDData.engineRPM = (int)(Integer.parseInt(message.substring(6,8) + message.substring(9,11), 16) * 0.25);
	Log.d("SNAFU", "engineRPM = " + OBDData.engineRPM);	
	}
	
}
