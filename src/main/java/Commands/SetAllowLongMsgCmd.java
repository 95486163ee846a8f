package Commands;

import com.weltavio.snafu.FragmentTabsPager;

public class SetAllowLongMsgCmd {

	// Set whether long messages are allowed
	public static void Send()
	{
		// Lets the adapter pass messages longer than the normal seven data bytes.
		FragmentTabsPager.mChatService.addCmd("AT AL\r");
	}
	
	public void Process()
	{
		
	}
	
}
