/*
 * Send hands the fuel-system request to mChatService.addCmd, and Process stores the reply's first
 * two data bytes raw in OBDData, then calls StatusFragmentSupport.invalidate.
 */
package Commands;

import com.weltavio.snafu.FragmentTabsPager;
import com.weltavio.snafu.OBDData;
import com.weltavio.snafu.StatusFragmentSupport;

public class FuelSystemCmd {

	public static void Send()		
	{
		FragmentTabsPager.mChatService.addCmd("01 03\r");
	}	
	
	
	public static void Process(String message)
	{
		int tempInt1 = 0;
		int tempInt2 = 0;
		
		// Bit encoded [A6…A0]
		tempInt1 = Integer.parseInt(message.substring(6,8), 16);		
		tempInt2 = Integer.parseInt(message.substring(9,11), 16);
			
		OBDData.fuelSystem1Value = tempInt1;
		OBDData.fuelSystem2Value = tempInt2;
		// Called only after both fields are assigned, so anything it triggers sees both new
		// values.
		StatusFragmentSupport.invalidate();
	}	
	
}
