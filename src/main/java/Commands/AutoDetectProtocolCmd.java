package Commands;

import com.weltavio.snafu.FragmentTabsPager;

// Allow the OBD device to autodetect the protocol
public class AutoDetectProtocolCmd {

	// Allow the OBD device to autodetect the protocol
	public static void Send()
	{
		// The protocol is set first so the following AT DP reports the choice just made.
		FragmentTabsPager.mChatService.addCmd("AT SP A3\r");
		FragmentTabsPager.mChatService.addCmd("AT DP\r");
	}
	
	public void Process()
	{
		
	}	
	
}
