package Commands;

import com.weltavio.snafu.FragmentTabsPager;

// Disable OBD Echo
public class DisableEchoCmd {

	// Disable OBD Echo
	public static void Send()
	{
		// With echo off, replies start with the response bytes that the Process methods index
		// into.
		FragmentTabsPager.mChatService.addCmd("AT E0\r");
	}
	
	public void Process()
	{
		
	}	
	
}
