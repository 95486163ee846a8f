/*
 * Send hands the OBD-standard request to mChatService.addCmd, and Process maps the reply's third
 * hex byte, read as a number from 1 to 13, to a standard name in OBDData.
 */
package Commands;

import android.util.Log;

import com.weltavio.snafu.FragmentTabsPager;
import com.weltavio.snafu.OBDData;

public class OBDRequirementsCmd {

	public static void Send()		
	{
		FragmentTabsPager.mChatService.addCmd("01 1C\r");
	}	
	
	
	public static void Process(String message)
	{
	int obdRequirements = 0;

	// OBD Requirements (8-bit)
	obdRequirements = Integer.parseInt(message.substring(6,8), 16);					
				
	// The tested values are distinct, so at most one branch matches, and 0x06 sets EOBD. Zero or
	// anything above 13 matches none and leaves the previous name in place.
	if ( obdRequirements == 1 ) {
		OBDData.obdRequirements = "OBD II";
	}
	if ( obdRequirements == 2 ) {
		OBDData.obdRequirements = "OBD";
	}
	if ( obdRequirements == 3 ) {
		OBDData.obdRequirements = "OBD & OBD II";
	}
	if ( obdRequirements == 4 ) {
		OBDData.obdRequirements = "OBD I";
	}
	if ( obdRequirements == 5 ) {
		OBDData.obdRequirements = "NO OBD";
	}
	if ( obdRequirements == 6 ) {
		OBDData.obdRequirements = "EOBD";
	}
	if ( obdRequirements == 7 ) {
		OBDData.obdRequirements = "EOBD & OBD II";
	}
	if ( obdRequirements == 8 ) {
		OBDData.obdRequirements = "EOBD & OBD";
	}
	if ( obdRequirements == 9 ) {
		OBDData.obdRequirements = "EOBD, OBD & OBD II";
	}
	if ( obdRequirements == 10 ) {
		OBDData.obdRequirements = "JOBD";
	}
	if ( obdRequirements == 11 ) {
		OBDData.obdRequirements = "JOBD & OBD II";
	}
	if ( obdRequirements == 12 ) {
		OBDData.obdRequirements = "JOBD & EOBD";
	}
	if ( obdRequirements == 13 ) {
		OBDData.obdRequirements = "JOBD, EOBD & OBD II";
	}
			
	
	// The log runs after the checks, so it shows the old name when no branch matched.
	Log.d("SNAFU", "obdRequirements = " + OBDData.obdRequirements);
	}
	
}
