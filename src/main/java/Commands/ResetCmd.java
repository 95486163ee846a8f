/*
 * Send hands the adapter reset command to mChatService.addCmd, and Process does nothing.
 */
package Commands;

import com.weltavio.snafu.FragmentTabsPager;

public class ResetCmd {

	// Reset the OBD device
	public static void Send()
	{
		FragmentTabsPager.mChatService.addCmd("AT WS\r");
	}
	
	public void Process()
	{
		
	}	
	
}
