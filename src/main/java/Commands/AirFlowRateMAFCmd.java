package Commands;

import android.util.Log;

import com.weltavio.snafu.FragmentTabsPager;
import com.weltavio.snafu.OBDData;

public class AirFlowRateMAFCmd {
	
	public static void Send()		
	{
		FragmentTabsPager.mChatService.addCmd("01 10\r");
	}	
	
	
	/**
	 * Bytes A and B, at indexes 6-7 and 9-10, times 0.01, truncated by the cast: "41 10 01 F4" gives
	 * 500*0.01 = 5.
	 */
	public static void Process(String message)
	{	
	// Air Flow Rate (MAF) (grams/sec) {((16-bit))*0.01}
	OBDData.airFlowRateMAF = (int)(Integer.parseInt(message.substring(6,8) + message.substring(9,11), 16)*0.01);
	Log.d("SNAFU", "airFlowRateMAF = " + OBDData.airFlowRateMAF);	
	}
	
}
