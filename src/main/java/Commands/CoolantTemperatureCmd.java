/*
 * Send hands the coolant-temperature request to mChatService.addCmd, and Process decodes the
 * reply's third hex byte to Celsius, then derives Fahrenheit from that stored value.
 */
package Commands;

import android.util.Log;

import com.weltavio.snafu.FragmentTabsPager;
import com.weltavio.snafu.OBDData;

public class CoolantTemperatureCmd {
	
	public static void Send()		
	{
		FragmentTabsPager.mChatService.addCmd("01 05\r");
	}
	
	
	public static void Process(String message)
	{
	// Engine Coolant Temperature in Celsius { (8-bit)-40 }
	OBDData.engineCoolantTempC = Integer.parseInt(message.substring(6,8), 16);
	// The Fahrenheit step reads this field, so the offset must come first: 0x5A gives 90-40 = 50
	// C, then 50*1.8+32 = 122 F.
	OBDData.engineCoolantTempC = OBDData.engineCoolantTempC - 40;
	
	// Engine Coolant Temperature in Fahrenheit { ([Convert Celsius] * 1.8 + 32 }
	OBDData.engineCoolantTempF = (int)(OBDData.engineCoolantTempC * 1.8 + 32);
	
	Log.d("SNAFU", "engine tempC = " + OBDData.engineCoolantTempC);
	Log.d("SNAFU", "engine tempF = " + OBDData.engineCoolantTempF);
	}
	
}
