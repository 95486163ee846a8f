/*
 * Shows the malfunction indicator lamp state from OBDData.isMIL as a red "ON" or a green "OFF",
 * refreshed on each resume and by outside calls to invalidate.
 */
package com.weltavio.snafu;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FreezeFrameFragmentSupport extends Fragment {
	

	private static View view;

	@Override
	public void onResume(){

		super.onResume();
		invalidate();
	}
	/**
	 * Relies on the static view set in onCreateView, so it fails with a null reference if called
	 * before the view is inflated.
	 */
	public static void invalidate(){

		TextView freezeFrameCodeView = view.findViewById(R.id.FreezeFrameCode);

		if(OBDData.isMIL){
			freezeFrameCodeView.setText("ON");
			freezeFrameCodeView.setTextColor(Color.RED);
		}
		else{
			freezeFrameCodeView.setText("OFF");
			freezeFrameCodeView.setTextColor(Color.GREEN);
		}



	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.freeze_frame_fragment, container, false);

		return view;
	}

}
