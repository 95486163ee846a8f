package Commands;

import com.weltavio.snafu.FragmentTabsPager;

// Ask the OBD device which protocol it has configured
public class DisplayProtocolCmd {

	public static void Send()
	{
		// Queues only the query; unlike AutoDetectProtocolCmd, no protocol is set first.
		FragmentTabsPager.mChatService.addCmd("AT DP\r");
	}
	
	public void Process()
	{
		
	}	
	
}
