/*
 * Builds the log tab: it gives FragmentTabsPager a fresh log adapter bound to this fragment's list
 * view, fills it with setup instructions, and wires the activity's connect and clear buttons. The
 * connect button decides by its own label whether to call setupChat or tearDownChat on the host.
 */
package com.weltavio.snafu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

public class LogFragmentSupport extends Fragment {


	private  View view;

	@Override
	public void onStart() {
		super.onStart();
		
		// The buttons are found in the activity's view tree, not this fragment's, and the label is
		// reset to "Connect" on every start.
		final Button connectButton = getActivity().findViewById(R.id.connectButton1);
		connectButton.setText("Connect");
		final Button clearButton = getActivity().findViewById(R.id.clearButton);


		//connect or disconnect depending on the button's current label
		connectButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {


				if("Connect".contentEquals(connectButton.getText()))
				{
					((FragmentTabsPager)getActivity()).setupChat();
					connectButton.setText("Disconnect");
				}
				else
				{
					((FragmentTabsPager)getActivity()).tearDownChat();
					connectButton.setText("Connect");
				}				
			}
		});

		clearButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				FragmentTabsPager.mLogArrayAdapter.clear();
				displayInstructions();
			}
		});

		// A new adapter is created on each onStart, so earlier log lines are dropped and the
		// instructions are added again.
		FragmentTabsPager.mLogArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.log_list);

		((FragmentTabsPager)getActivity()).mLogView = view.findViewById(R.id.logView);
		((FragmentTabsPager)getActivity()).mLogView.setAdapter(FragmentTabsPager.mLogArrayAdapter);

		displayInstructions();
	}


	/**
	 * Adds the instructions as one multi-line entry to the shared log adapter, which must already
	 * exist.
	 */
	public void displayInstructions() {

		FragmentTabsPager.mLogArrayAdapter.add("Welcome to SNAFU!\n\nFollow the instructions VERBATIUM to avoid communication problems.\n\n1. Turn ignition switch to the 'ON' position." +
				"\n2. If the ELM327 is plugged in to the OBD port, remove it." +
				"\n3. Did you follow step 2 above? if not, your on your own." +
				"\n4. Plug in the ELM327 to the OBD port of your car." +
				"\n5. Tap the 'Connect' button." +
				"\n6. Select the ELM327 bluetooth device." +
				"\n" +
				"\n");
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.log_fragment, container, false);

		return view;
	}


}
