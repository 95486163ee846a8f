/*
 * Shows vehicle diagnostic status from static OBDData fields in one fragment's text views:
 * check-engine state, OBD requirement, two fuel system states and the readiness of each emissions
 * monitor. onCreateView inflates the layout and stores it in the static view field, and onResume
 * then calls invalidate. invalidate is static, so it needs no instance and repaints whatever view
 * tree was stored last. It must not run before onCreateView has assigned view, because every
 * lookup goes through that field.
 */
package com.weltavio.snafu;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class StatusFragmentSupport extends Fragment {
  /**
   * Static so the static invalidate can reach it; holds only the layout of the most recently
   * created instance, so every refresh targets that one tree.
   */
  private static View view;
  
  @Override
  public void onResume() {
    // make sure the data is being displayed correctly
    super.onResume();
    // Repaints on each return to the foreground, so OBDData values that changed while the fragment
    // was hidden are shown.
    invalidate();
  }
  
  /**
   * Reads OBDData at call time and sets text and colour for every row without keeping state of its
   * own, so calling it again simply repaints with current values.
   */
  public static void invalidate(){
    // check engine light
    TextView tv = view.findViewById(R.id.CheckEngineLight);
    // True shows ON in red, false shows OFF in green.
    if ( OBDData.isMIL ) {
      tv.setText("ON");
      tv.setTextColor(Color.parseColor("#FF0000"));
    } else {
      tv.setText("OFF");
      tv.setTextColor(Color.parseColor("#00FF00"));
    }
	
    // OBD requirement
    tv = view.findViewById(R.id.OBDRequirement);
    // Text only; no colour is set, so the layout's colour stays.
    tv.setText(OBDData.obdRequirements);
	
    // fuel system 1 status
    tv = view.findViewById(R.id.FuelSystem1Status);
    // Text and colour come from two OBDData helpers given the same raw value, so the label and its
    // colour always describe the same state.
    tv.setText( OBDData.fuelSystemValue(OBDData.fuelSystem1Value));
    tv.setTextColor(OBDData.fuelSystemValueColor(OBDData.fuelSystem1Value));
	

    // fuel system 2 status
    tv = view.findViewById(R.id.FuelSystem2Status);
    // Same handling as fuel system 1, applied to the second value.
    tv.setText( OBDData.fuelSystemValue(OBDData.fuelSystem2Value));
    tv.setTextColor(OBDData.fuelSystemValueColor(OBDData.fuelSystem2Value));
	
    // Catalyst
    tv = view.findViewById(R.id.Catalyst);
    // Every monitor block below follows one three-way rule: not available gives N/A in white;
    // available and the NotComplete flag false gives the completion string in green; available and
    // NotComplete true gives the testing string in yellow. The flag is negative, so false means
    // done.
    if ( OBDData.isCatalystAvailable ) {
      if (!OBDData.isCatalystNotComplete) {
        tv.setText(OBDData.nonContinuousCompleteString);
        tv.setTextColor(Color.parseColor("#00FF00"));
      }
      else {
        tv.setText(OBDData.monitorTestingString);
        tv.setTextColor(Color.parseColor("#FFFF00"));
      }
    }
    else {
      tv.setText("N/A");
      tv.setTextColor(Color.parseColor("#FFFFFF"));
    }
	
	
    // Heated Catalyst
    tv = view.findViewById(R.id.HeatedCatalyst);
    // Same rule as the catalyst, driven by the heated catalyst flags.
    if ( OBDData.isHeatedCatalystAvailable ) {
      if (!OBDData.isHeatedCatalystNotComplete) {
        tv.setText(OBDData.nonContinuousCompleteString);
        tv.setTextColor(Color.parseColor("#00FF00"));
      }
      else {
        tv.setText(OBDData.monitorTestingString);
        tv.setTextColor(Color.parseColor("#FFFF00"));
      }
    }
    else {
      tv.setText("N/A");
      tv.setTextColor(Color.parseColor("#FFFFFF"));
    }

    // Evaporative
    tv = view.findViewById(R.id.Evaporative);

    // Evaporative system readiness, same three-way rule.
    if ( OBDData.isEvaporativeSystemAvailable ) {
      if (!OBDData.isEvaporativeSystemNotComplete) {
        tv.setText(OBDData.nonContinuousCompleteString);
        tv.setTextColor(Color.parseColor("#00FF00"));
      }
      else {
        tv.setText(OBDData.monitorTestingString);
        tv.setTextColor(Color.parseColor("#FFFF00"));
      }
    }
    else {
      tv.setText("N/A");
      tv.setTextColor(Color.parseColor("#FFFFFF"));
    }

    // Secondary Air System
    tv = view.findViewById(R.id.SecondaryAirSystem);

    // Secondary air system readiness, same rule.
    if ( OBDData.isSecondaryAirSystemAvailable ) {
      if (!OBDData.isSecondaryAirSystemNotComplete) {
        tv.setText(OBDData.nonContinuousCompleteString);
        tv.setTextColor(Color.parseColor("#00FF00"));
      }
      else {
        tv.setText(OBDData.monitorTestingString);
        tv.setTextColor(Color.parseColor("#FFFF00"));
      }
    }
    else {
      tv.setText("N/A");
      tv.setTextColor(Color.parseColor("#FFFFFF"));
    }

    // O2 Sensor
    tv = view.findViewById(R.id.O2Sensor);

    // Oxygen sensor readiness, same rule.
    if ( OBDData.isOxygenSensorAvailable ) {
      if (!OBDData.isOxygenSensorNotComplete) {
        tv.setText(OBDData.nonContinuousCompleteString);
        tv.setTextColor(Color.parseColor("#00FF00"));
      }
      else {
        tv.setText(OBDData.monitorTestingString);
        tv.setTextColor(Color.parseColor("#FFFF00"));
      }
    }
    else {
      tv.setText("N/A");
      tv.setTextColor(Color.parseColor("#FFFFFF"));
    }

    // O2 Sensor Heater
    tv = view.findViewById(R.id.O2SensorHeat);
    // Oxygen sensor heater readiness, shown in the O2SensorHeat view.
    if ( OBDData.isOxygenSensorHeaterAvailable ) {
      if (!OBDData.isOxygenSensorHeaterNotComplete) {
        tv.setText(OBDData.nonContinuousCompleteString);
        tv.setTextColor(Color.parseColor("#00FF00"));
      }
      else {
        tv.setText(OBDData.monitorTestingString);
        tv.setTextColor(Color.parseColor("#FFFF00"));
      }
    }
    else {
      tv.setText("N/A");
      tv.setTextColor(Color.parseColor("#FFFFFF"));
    }

    // EGR System
    tv = view.findViewById(R.id.EGRSystem);
    // EGR system readiness, same rule.
    if ( OBDData.isEGRSystemAvailable ) {
      if (!OBDData.isEGRSystemNotComplete) {
        tv.setText(OBDData.nonContinuousCompleteString);
        tv.setTextColor(Color.parseColor("#00FF00"));
      }
      else {
        tv.setText(OBDData.monitorTestingString);
        tv.setTextColor(Color.parseColor("#FFFF00"));
      }
    }
    else {
      tv.setText("N/A");
      tv.setTextColor(Color.parseColor("#FFFFFF"));
    }
    // Refrigerant
    tv = view.findViewById(R.id.Refrigerant);
    // AC refrigerant readiness, same rule.
    if ( OBDData.isACRefrigerantAvailable ) {
      if (!OBDData.isACRefrigerantNotComplete) {
        tv.setText(OBDData.nonContinuousCompleteString);
        tv.setTextColor(Color.parseColor("#00FF00"));
      }
      else {
        tv.setText(OBDData.monitorTestingString);
        tv.setTextColor(Color.parseColor("#FFFF00"));
      }
    }
    else {
      tv.setText("N/A");
      tv.setTextColor(Color.parseColor("#FFFFFF"));
    }

    // Misfire
    tv = view.findViewById(R.id.Misfire);
    // Misfire, components and fuel system show continuousCompleteString when done, instead of the
    // non-continuous string used above; colours and the N/A case are unchanged.
    if ( OBDData.isMisfireAvailable ) {
      if (!OBDData.isMisfireNotComplete) {
        tv.setText(OBDData.continuousCompleteString);
        tv.setTextColor(Color.parseColor("#00FF00"));
      }
      else {
        tv.setText(OBDData.monitorTestingString);
        tv.setTextColor(Color.parseColor("#FFFF00"));
      }
    }
    else {
      tv.setText("N/A");
      tv.setTextColor(Color.parseColor("#FFFFFF"));
    }
    // Components
    tv = view.findViewById(R.id.Component);
    if ( OBDData.isComponentsAvailable ) {
      if (!OBDData.isComponentsNotComplete) {
        tv.setText(OBDData.continuousCompleteString);
        tv.setTextColor(Color.parseColor("#00FF00"));
      }
      else {
        tv.setText(OBDData.monitorTestingString);
        tv.setTextColor(Color.parseColor("#FFFF00"));
      }
    }
    else {
      tv.setText("N/A");
      tv.setTextColor(Color.parseColor("#FFFFFF"));
    }
    // Fuel System Monitor
    tv = view.findViewById(R.id.FuelSystem);
    // Fuel system monitor readiness; this view is separate from the two fuel system status rows
    // set earlier.
    if ( OBDData.isFuelSystemAvailable ) {
      if (!OBDData.isFuelSystemNotComplete) {
        tv.setText(OBDData.continuousCompleteString);
        tv.setTextColor(Color.parseColor("#00FF00"));
      }
      else {
        tv.setText(OBDData.monitorTestingString);
        tv.setTextColor(Color.parseColor("#FFFF00"));
      }
    }
    else {
      tv.setText("N/A");
      tv.setTextColor(Color.parseColor("#FFFFFF"));
    }
  }
  
  @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		// attachToRoot is false because the fragment framework adds the returned view to container
		// itself; assigning the static field replaces any earlier instance's view.
		view = inflater.inflate(R.layout.status_fragment, container, false);
		return view;
	}
}
