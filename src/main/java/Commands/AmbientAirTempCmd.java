package Commands;

import com.weltavio.snafu.FragmentTabsPager;

public class AmbientAirTempCmd {
	
	public static void Send()		
	{
		FragmentTabsPager.mChatService.addCmd("01 46\r");
	}
	

	/**
	 * Accepts the mode 01 PID 46 reply but stores nothing in OBDData.
	 */
	public static void Process(String message)
	{
		//TODO: Ambient Air Temp
	}
	
}
