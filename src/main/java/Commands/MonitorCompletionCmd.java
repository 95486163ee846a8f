package Commands;

import com.weltavio.snafu.FragmentTabsPager;
import com.weltavio.snafu.OBDData;
import com.weltavio.snafu.StatusFragmentSupport;

public class MonitorCompletionCmd {

	public static void Send()
	{
		FragmentTabsPager.mChatService.addCmd("01 01\r");
	}
	
	/**
	 * Needs at least 17 characters: four bytes at indexes 6, 9, 12 and 15, three apart, as in "41
	 * 01 81 07 65 00".
	 */
	public static void Process(String message)
	{
		// With A = 0x81 only bit 7 is read, so isMIL is true; B = 0x07 sets all three availability
		// flags and clears the three not-complete ones.
		int A = 0;
		int B = 0;
		int C = 0;
		int D = 0;
		
		// All four bytes are parsed before any flag is written, so a short or non-hex message
		// throws with OBDData unchanged.
		A = Integer.parseInt(message.substring(6,8), 16);		
		B = Integer.parseInt(message.substring(9,11), 16);			
		C = Integer.parseInt(message.substring(12,14), 16);			
		D = Integer.parseInt(message.substring(15,17), 16);	
		
		
		// A7 - MIL {{(1-bit)}} - 0: MIL off, 1: MIL on		
		OBDData.isMIL = ((A & 0x80) !=0);
		
		// B6 - MONITOR_COMPONENTS {{(1-bit)}} - 0: ON / Not Compl., 1: OFF / Compl.
		OBDData.isComponentsNotComplete = ((B & 0x40) !=0);
		// B5 - MONITOR_FUEL_SYS {{(1-bit)}} - 0: ON / Not Compl., 1: OFF / Compl.
		OBDData.isFuelSystemNotComplete = ((B & 0x20) !=0);
		// B4 - MONITOR_MISFIRE {{(1-bit)}} - 0: ON / Not Compl., 1: OFF / Compl.	
		OBDData.isMisfireNotComplete = ((B & 0x10) !=0);
		// B2 - MONITOR_COMP_AVAIL {{(1-bit)}} - 0: Not Avail, 1: Avail
		OBDData.isComponentsAvailable = ((B & 0x04) !=0);
		// B1 - MONITOR_FUEL_AVAIL {{(1-bit)}} - 0: Not Avail, 1: Avail
		OBDData.isFuelSystemAvailable = ((B & 0x02) !=0);
		// B0 - MONITOR_MISFIRE_AVAIL {{(1-bit)}} - 0: Not Avail, 1: Avail			
		OBDData.isMisfireAvailable = ((B & 0x01) !=0);
		
		// C7 - MONITOR_EGR_AVAIL {{(1-bit)}} - 0: Not Available , 1: Available
		OBDData.isEGRSystemAvailable = ((C & 0x80) !=0);
		// C6 - MONITOR_HT02SEN_AVAIL {{(1-bit)}} - 0: Not Available , 1: Available
		OBDData.isOxygenSensorHeaterAvailable = ((C & 0x40) !=0);
		// C5 - MONITOR_02SEN_AVAIL {{(1-bit)}} - 0: Not Available , 1: Available
		OBDData.isOxygenSensorAvailable = ((C & 0x20) !=0);
		// C4 - MONITOR_AC_REF_AVAIL {{(1-bit)}} - 0: Not Available , 1: Available
		OBDData.isACRefrigerantAvailable = ((C & 0x10) !=0);
		// C3 - MONITOR_HCAT_AVAIL {{(1-bit)}} - 0: Not Available , 1: Available
		OBDData.isSecondaryAirSystemAvailable = ((C & 0x08) !=0);
		// C2 - MONITOR_EVAP_SYS_AVAIL {{(1-bit)}} - 0: Not Available , 1: Available
		OBDData.isEvaporativeSystemAvailable = ((C & 0x04) !=0);
		// C1 - MONITOR_VVT_SYS_AVAIL {{(1-bit)}} - 0: Not Available , 1: Available
		OBDData.isHeatedCatalystAvailable = ((C & 0x02) !=0);
		// C0 - MONITOR_CAT_AVAIL {{(1-bit)}} - 0: Not Available , 1: Available
		OBDData.isCatalystAvailable = ((C & 0x01) !=0);
		
		// D7 - MONITOR_EGR {{(1-bit)}} - 0: Incomplete, 1: Complete
		OBDData.isEGRSystemNotComplete = ((D & 0x80) !=0);
		// D6 - MONITOR_HT02SEN {{(1-bit)}} - 0: Incomplete, 1: Complete
		OBDData.isOxygenSensorHeaterNotComplete = ((D & 0x40) !=0);
		// D5 - MONITOR_02SEN {{(1-bit)}} - 0: Incomplete, 1: Complete
		OBDData.isOxygenSensorNotComplete = ((D & 0x20) !=0);
		// D4 - MONITOR_AC_REF {{(1-bit)}} - 0: Incomplete, 1: Complete
		OBDData.isACRefrigerantNotComplete = ((D & 0x10) !=0);
		// D3 - MONITOR_HCAT {{(1-bit)}} - 0: Incomplete, 1: Complete
		OBDData.isSecondaryAirSystemNotComplete = ((D & 0x08) !=0);
		// D2 - MONITOR_EVAP_SYS {{(1-bit)}} - 0: Incomplete, 1: Complete
		OBDData.isEvaporativeSystemNotComplete = ((D & 0x04) !=0);
		// D1 - MONITOR_VVT_SYS {{(1-bit)}} - 0: Incomplete, 1: Complete
		OBDData.isHeatedCatalystNotComplete = ((D & 0x02) !=0);
		// D0 - MONITOR_CAT {{(1-bit)}} - 0: Incomplete, 1: Complete
		OBDData.isCatalystNotComplete = ((D & 0x01) !=0);
		
		// Called once after every flag is set, so the view never draws a half-updated set.
		StatusFragmentSupport.invalidate();
	}		
	
}
