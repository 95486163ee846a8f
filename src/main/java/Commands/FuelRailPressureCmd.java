/*
 * Send hands the fuel-rail-pressure request to mChatService.addCmd, and Process stores the reply's
 * third hex byte times 3 as kPa.
 */
package Commands;

import android.util.Log;

import com.weltavio.snafu.FragmentTabsPager;
import com.weltavio.snafu.OBDData;

public class FuelRailPressureCmd {
	
	public static void Send()		
	{
		FragmentTabsPager.mChatService.addCmd("01 0A\r");
	}	
	
	
	/**
	 * Byte 0x64 gives 100*3 = 300 kPa, and 0xFF gives 765.
	 */
	public static void Process(String message)
	{
	// Fuel Rail Pressure (Gauge) in kPA {((8-bit)*3)
	OBDData.fuelRailPressureGaugekPa = Integer.parseInt(message.substring(6,8), 16) * 3;
	Log.d("SNAFU", "fuelRailPressureGuagekPa = " + OBDData.fuelRailPressureGaugekPa);
	}
	
}
