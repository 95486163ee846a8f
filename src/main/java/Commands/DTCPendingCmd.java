package Commands;

import com.weltavio.snafu.CodesFragmentSupport;
import com.weltavio.snafu.FragmentTabsPager;
import com.weltavio.snafu.OBDData;

import java.util.ArrayList;

// Pending Diagnotic Trouble Codes
public class DTCPendingCmd {

	// Pending Diagnotic Trouble Codes
	public static void Send()
	{
		FragmentTabsPager.mChatService.addCmd("07\r");
	}
	
	public static void Process(String DTCMessage)
	{
		int i=0, tempInt = 0;
		
		// Any parse or index error returns silently and leaves the shown list as it was.
		try
		{					
			String type = null;	
			
			// The codes are decoded into a list of their own, shown once the whole reply is read
			ArrayList<String> pendingCodes = new ArrayList<String>();
					
										
			// Number of Pending DTC's {{(8-bit)}}
			OBDData.pendingDTCcount = Integer.parseInt(DTCMessage.substring(3,5), 16);
			
			// Code i reads characters 6+6i, 7+6i, 9+6i and 10+6i, e.g. 12, 13, 15, 16 for i=1.
			for(i = 0;i<OBDData.pendingDTCcount;++i)
			{											
				// DTC Type {{(2-bit)}}, then the first digit {{(2-bit)}}
				tempInt = Integer.parseInt(DTCMessage.substring((6+i*6),(7+i*6)),16);
				
				switch (tempInt >> 2)
				{
				case 0x00:
					type = "P";
					break;
				case 0x01:
					type = "C";
					break;
				case 0x02:
					type = "B";
					break;
				case 0x03:
					type = "U";
					break;
				}
						
				// DTC Number {{(12-bit)}}
				pendingCodes.add(type + (tempInt & 0x03) + DTCMessage.charAt((7+i*6)) + DTCMessage.charAt((9+i*6)) + DTCMessage.charAt((10+i*6)));
			}
		
			// If there are no pending DTC's add the basic one
			if (OBDData.pendingDTCcount == 0)
			{
				pendingCodes.add("P0000");
			}
			OBDData.getPendingDTCList().clear();
			OBDData.getPendingDTCList().addAll(pendingCodes);
			CodesFragmentSupport.invalidatePending();	
		}
		
		catch (Exception e)
		{
			return;
		}		
	}
	
}
