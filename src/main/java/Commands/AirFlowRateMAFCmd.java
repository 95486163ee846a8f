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
	 * Hex at indexes 6-7 times 0.01, truncated by the cast: "41 10 C8" gives 200*0.01 = 2.
	 */
	public static void Process(String message)
	{	
	// Air Flow Rate (MAF) (grams/sec) {((16-bit))*0.01}
	OBDData.airFlowRateMAF = (int)(Integer.parseInt(message.substring(6,8), 16)*0.01);
	Log.d("SNAFU", "airFlowRateMAF = " + OBDData.airFlowRateMAF);	
	}
	
}
