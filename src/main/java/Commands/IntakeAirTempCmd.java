/*
 * Send hands the intake-air-temperature request to mChatService.addCmd, and Process stores the
 * reply's third hex byte, halved and less 64, in OBDData.
 */
package Commands;

import android.util.Log;

import com.weltavio.snafu.FragmentTabsPager;
import com.weltavio.snafu.OBDData;

public class IntakeAirTempCmd {

	public static void Send()		
	{
		FragmentTabsPager.mChatService.addCmd("01 0F\r");
	}	
	
	
	/**
	 * Byte 0x90 gives 144*0.5-64 = 8.
	 */
	public static void Process(String message)
	{
	// Intake Air Temperature in degrees {((8-bit)*0.5)-64
	OBDData.intakeAirTemp = (int)(Integer.parseInt(message.substring(6,8), 16) * 0.5 - 64);
	Log.d("SNAFU", "intakeAirTemp = " + OBDData.intakeAirTemp);
	}
	
}
