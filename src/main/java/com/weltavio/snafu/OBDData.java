/*
 * Holds OBD-II readings as static fields shared by the whole app, with no locking, plus the text
 * and colors used to show the fuel system status. The getters hand out the two trouble code lists
 * directly, so callers and adapters work on the same objects. The setters swap in new lists, which
 * any adapter built on the old ones will not see. fuelSystemValue and fuelSystemValueColor each
 * map one status value to a label or a color.
 */
package com.weltavio.snafu;

import android.graphics.Color;

import java.util.ArrayList;

public class OBDData {

	//Section: Fuel Tab

	public static String openLoopString = "OPEN LOOP";
	public static String closedLoopString = "CLOSED LOOP/O2 SENSORS";
	public static String openLoopDriveString = "OPEN LOOP DRIVE";
	public static String openLoopFaultString = "OPEN LOOP FAULT";
	public static String closedLoopFaultString = "CLOSED LOOP FAULT";
	public static String defaultLoopString= "N/A";

	//Section: Monitoring
	public static String nonContinuousCompleteString = "COMPLETE";
	public static String continuousCompleteString = "CONTINUOUS";
	public static String monitorTestingString = "TESTING";
	public static String monitorNAString = "N/A";

	/**
	 * Read by the freeze frame screen to show the lamp as ON or OFF.
	 */
	public static Boolean isMIL = false;

	public static int DTCCount = 0;
	public static Boolean isSparkIgnition = false;
	/**
	 * Monitors come in pairs of flags, one named for support and one for an unfinished test; every
	 * flag starts false.
	 */
	public static Boolean isMisfireAvailable = false;
	public static Boolean isMisfireNotComplete = false;
	public static Boolean isFuelSystemAvailable = false;
	public static Boolean isFuelSystemNotComplete = false;
	public static Boolean isComponentsAvailable = false;
	public static Boolean isComponentsNotComplete = false;

	public static Boolean isCatalystAvailable = false;
	public static Boolean isCatalystNotComplete = false;

	public static Boolean isHeatedCatalystAvailable = false;
	public static Boolean isHeatedCatalystNotComplete = false;

	public static Boolean isEvaporativeSystemAvailable = false;
	public static Boolean isEvaporativeSystemNotComplete = false;

	public static Boolean isSecondaryAirSystemAvailable = false;
	public static Boolean isSecondaryAirSystemNotComplete = false; 

	public static Boolean isACRefrigerantAvailable = false;
	public static Boolean isACRefrigerantNotComplete = false;

	public static Boolean isOxygenSensorAvailable = false;
	public static Boolean isOxygenSensorNotComplete = false;

	public static Boolean isOxygenSensorHeaterAvailable = false;
	public static Boolean isOxygenSensorHeaterNotComplete = false;

	public static Boolean isEGRSystemAvailable = false;
	public static Boolean isEGRSystemNotComplete = false;

	public static Boolean isNMHCCatalystAvailable = false;
	public static Boolean isNMHCCatalystNotComplete = false;

	public static Boolean isNOXSCRMonitorAvailable = false;
	public static Boolean isNOXSCRMonitorNotComplete = false;

	public static Boolean isBoostPressureAvailable = false;
	public static Boolean isBoostPressureNotComplete = false;

	public static Boolean isExhaustGasSensorAvailable = false;
	public static Boolean isExhaustGasSensorNotComplete = false;

	public static Boolean isPMFilterMonitoringAvailable = false;
	public static Boolean isPMFilterMonitoringNotComplete= false;

	public static Boolean isEGRVVTSystemAvailable = false;
	public static Boolean isEGRVVTSystemNotComplete = false;

	/**
	 * The starting value 0x40 matches none of the fuelSystemValue cases, so before any reading
	 * both systems show "N/A" in white.
	 */
	public static int fuelSystem1Value = 0x40;
	public static int fuelSystem2Value = 0x40;

	public static int currentDTCcount = 0;
	public static int pendingDTCcount = 0;

	static ArrayList<String> currentDTCList = new ArrayList<String>();
	static ArrayList<String> pendingDTCList = new ArrayList<String>();

	public static ArrayList<String> getPendingDTCList() {
		return pendingDTCList;
	}
	public static void setPendingDTCList(ArrayList<String> pendingDTCList) {
		OBDData.pendingDTCList = pendingDTCList;
	}
	public static ArrayList<String> getCurrentDTCList() {
		return currentDTCList;
	}
	public static void setCurrentDTCList(ArrayList<String> currentDTCList) {
		OBDData.currentDTCList = currentDTCList;
	}

	//Fuel System Status Section


	public static String fuelSystemValue(int value)
	{
		// Each case tests one exact value, so only a single set bit is recognized: 0x02 gives
		// "CLOSED LOOP/O2 SENSORS", while 0x03 or 0 falls to the default "N/A".
		String retString = "";

		switch (value)
		{
		case 0x01:
			retString = openLoopString;
			break;

		case 0x02:
			retString = closedLoopString;
			break;

		case 0x04:
			retString = openLoopDriveString;
			break;

		case 0x08:
			retString = openLoopFaultString;
			break;
		case 0x10:
			retString = closedLoopFaultString;
			break;

		default:
			retString = defaultLoopString;
			break;

		}

		return retString;
	}

	public static int fuelSystemValueColor(int value)
	{
		// Every path through the switch assigns a color, so unknown values end as white rather
		// than red; for example, 0x04 gives yellow, and 0x08 or 0x10 gives red.
		int retColor = Color.RED;

		switch (value)
		{
		case 0x01:
			retColor = Color.CYAN;
			break;

		case 0x02:
			retColor = Color.GREEN;
			break;

		case 0x04:
			retColor = Color.YELLOW;
			break;

		case 0x08:
			retColor = Color.RED;
			break;
		case 0x10:
			retColor = Color.RED;
			break;

		default:
			retColor = Color.WHITE;
			break;

		}

		return retColor;
	}



	public static int calculatedLoad = 0;				//%
	public static int engineCoolantTempC = 0;			//C
	/**
	 * Starts at 32, the Fahrenheit value that matches the 0 Celsius default above.
	 */
	public static int engineCoolantTempF = 32;			//F
	public static int shortTermFuelTrimBank1 = 0;		//%
	public static int longTermFuelTrimBank1 = 0;		//%
	public static int shortTermFuelTrimBank2 = 0;		//%
	public static int longTermFuelTrimBank2 = 0;		//%


	public static int fuelRailPressureGaugekPa = 0;						//kPa (gauge)
	public static int intakeManifoldAbsolutePressurekPa = 0;			//kPa
	public static int engineRPM = 0;									//RPM
	public static int vehicleSpeedkmh = 0;								//km/h
	public static int ignitionTimingAdvance = 0;						//Degrees
	public static int intakeAirTemp = 0;								//C
	public static int ambientAirTemp = 0;								//C
	public static int airFlowRateMAF = 0;								//g/sec
	public static int absoluteThrottlePosition	= 0;					//%
	public static String commandedSecondaryAirStatus = "N/A";
	public static String locationOfOxygenSensors = "N/A";
	public static String obdRequirements = "N/A";
	
	


	/**
	 * Package-private; each instance made adds one "P0000" to both static lists, so creating two
	 * instances leaves two placeholders in each.
	 */
	OBDData(){

		currentDTCList.add("P0000");
		pendingDTCList.add("P0000");
	}

}
