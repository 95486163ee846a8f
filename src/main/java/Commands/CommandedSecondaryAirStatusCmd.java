/*
 * Send hands the secondary-air request to mChatService.addCmd, and Process turns bits of the
 * reply's third hex byte into a label in OBDData.
 */
package Commands;

import android.util.Log;

import com.weltavio.snafu.FragmentTabsPager;
import com.weltavio.snafu.OBDData;

public class CommandedSecondaryAirStatusCmd {
	
	public static void Send()		
	{
		FragmentTabsPager.mChatService.addCmd("01 12\r");
	}	
	
	
	public static void Process(String message)
	{
	int commandedSecondaryAirStatus = 0;

	// Commanded Secondary Air Status (bit encoded)
	commandedSecondaryAirStatus = Integer.parseInt(message.substring(6,8), 16);					
					
	// The checks run in order with no else, so a later set bit replaces an earlier label: 0x03
	// ends as DNS. When none of these bits is set, the previous label stays.
	if ( (commandedSecondaryAirStatus & 0x01) !=0 ) {
		OBDData.commandedSecondaryAirStatus = "AIR_STAT: UPS";
	}
	if ( (commandedSecondaryAirStatus & 0x02) !=0 ) {
		OBDData.commandedSecondaryAirStatus = "AIR_STAT: DNS";
	}
	if ( (commandedSecondaryAirStatus & 0x04) !=0 ) {
		OBDData.commandedSecondaryAirStatus = "AIR_STAT: OFF";
	}
	
	Log.d("SNAFU", "commandedSecondaryAirStatus = " + OBDData.commandedSecondaryAirStatus);
	}	
}
