/*
 * Lists the current and pending diagnostic trouble codes held in OBDData and lets the user refresh
 * or clear them over the Bluetooth service kept on FragmentTabsPager. The adapters wrap OBDData's
 * lists directly, so code that fills those lists can call invalidateCurrent or invalidatePending
 * to redraw. Refresh empties both lists and sends the two code requests. Clear asks for
 * confirmation, then empties the lists, leaves a "P0000" placeholder in each and queues a clear
 * command. Tapping a code opens the browser on a search for it.
 */
package com.weltavio.snafu;

import Commands.DTCCurrentCmd;
import Commands.DTCPendingCmd;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class CodesFragmentSupport extends Fragment {
	private static ListView currentListView;
	private static ListView pendingListView;
	/**
	 * Static so the static invalidate methods can reach them; they are set only once onCreateView
	 * has run, and calling invalidateCurrent or invalidatePending before that fails with a null
	 * reference.
	 */
	private static ArrayAdapter<String> currentArrayAdapter;
	private static ArrayAdapter<String> pendingArrayAdapter;

    // Message types sent from the BluetoothChatService Handler
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;

	private View v;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		v = inflater.inflate(R.layout.codes_fragment, container, false);
		currentListView = v.findViewById(R.id.currentCodes);
		pendingListView = v.findViewById(R.id.pendingCodes);

		
		currentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> a, View v, int position,
					long id) {

                // ArrayAdapter reports each row's position as its id, so the cast picks the tapped
                // code string, which becomes the search query.
                Intent browse = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://engine-codes.com/search_codes.php?q="
                                + currentListView.getItemAtPosition((int) id)));
                
                startActivity(browse);

			}

		});

		pendingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> a, View v, int position,
					long id) {

				Intent browse = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://engine-codes.com/search_codes.php?q="
								+ pendingListView.getItemAtPosition((int) id)));

				startActivity(browse);

			}

		});

		// Both adapters share the OBDData list objects, so later adds or clears on those lists
		// show up after notifyDataSetChanged.
		currentArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.codes_list, OBDData.getCurrentDTCList());
		pendingArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.codes_list, OBDData.getPendingDTCList());
		currentListView.setAdapter(currentArrayAdapter);
		pendingListView.setAdapter(pendingArrayAdapter);


		return v;
	}

	DialogInterface.OnClickListener listenerAccept = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {

			ArrayList<String> listCurrent = OBDData.getCurrentDTCList();
			ArrayList<String> listPending = OBDData.getPendingDTCList();

			listCurrent.clear();
			listPending.clear();
			listCurrent.add("P0000");
			listPending.add("P0000");
			currentArrayAdapter.notifyDataSetChanged();
			pendingArrayAdapter.notifyDataSetChanged();

			//Make sure we're connected to the ELM327
			if(FragmentTabsPager.mChatService != null){
				// Queues OBD-II mode 04, which asks the engine computer to clear stored codes and
				// related data; without a service only the toast appears, although the lists have
				// already been reset.
				FragmentTabsPager.mChatService.addCmd("04\r");
				
				
			}else
				Toast.makeText(getActivity(), "Codes Not Cleared", Toast.LENGTH_SHORT).show();
			
			
			}

	};

	DialogInterface.OnClickListener listenerDoesNotAccept = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {

			Toast.makeText(getActivity(), "Codes Not Cleared", Toast.LENGTH_SHORT).show();

		}
	};

	@Override
	public void onStart() {
		super.onStart();


		// Listeners are attached in onStart, so the view inflated in onCreateView must already
		// exist.
		final Button clearButton = v.findViewById(R.id.clearCodesButton);

		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				AlertDialog dialog = builder.create();
				dialog.setTitle("About to clear all OBD-II codes");
				dialog.setMessage("This will:" +
						"\n1. Clear check engine light" +
						"\n2. Reset trouble code count" +
						"\n3. Erase any DTC's" +
						"\n4. Erase stored freeze frame data" +
						"\n5. Erase O2 sensor test data" + 
						"\n6. Erase mode 06 and 07 info" + 
						"\n" +
						"\nAre you sure?");

				dialog.setButton("Yes", listenerAccept);
				dialog.setButton2("No", listenerDoesNotAccept);
				// Not cancelable, so the dialog closes only through Yes or No.
				dialog.setCancelable(false);
				dialog.show();

			}
		});

		final Button refreshButton = v.findViewById(R.id.refreshButton);

		refreshButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				ArrayList<String> listCurrent = OBDData.getCurrentDTCList();
				ArrayList<String> listPending = OBDData.getPendingDTCList();

				// The lists are emptied before the requests go out so that replies fill fresh
				// lists; if no service exists, the lists stay empty and no toast is shown.
				listCurrent.clear();
				listPending.clear();
				

				currentArrayAdapter.notifyDataSetChanged();
				pendingArrayAdapter.notifyDataSetChanged();
				
				if(FragmentTabsPager.mChatService != null){
					DTCCurrentCmd.Send();
					DTCPendingCmd.Send();
					
					
				Toast.makeText(getActivity(),
						"Requesting OBD-II codes", Toast.LENGTH_SHORT).show();
				}

			}
		});

	}

	public static  void invalidateCurrent(){
		currentArrayAdapter.notifyDataSetChanged();
	}
	public static  void invalidatePending(){
		pendingArrayAdapter.notifyDataSetChanged();
	}

}
