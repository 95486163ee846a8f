/*
 * Send hands the manifold-pressure request to mChatService.addCmd, and Process stores the reply's
 * third hex byte times 3 as kPa in OBDData.
 */
package Commands;

import android.util.Log;

import com.weltavio.snafu.FragmentTabsPager;
import com.weltavio.snafu.OBDData;

public class IntakeManifoldAbsolutePressurekPaCmd {

	public static void Send()		
	{
		FragmentTabsPager.mChatService.addCmd("01 0B\r");
	}	
	
	
	/**
	 * The hex pair at characters 6-7 is read, so "41 0B 21" gives 33*3 = 99.
	 */
	public static void Process(String message)
	{
	// Intake Manifold Pressure (absolute) in kPa {((8-bit)*3)
	OBDData.intakeManifoldAbsolutePressurekPa = Integer.parseInt(message.substring(6,8), 16) * 3;
	Log.d("SNAFU", "intakeManifoldAbsolutePressurekPa = " + OBDData.intakeManifoldAbsolutePressurekPa);
	}
	
}
