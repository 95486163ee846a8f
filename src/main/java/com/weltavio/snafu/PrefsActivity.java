/*
 * Shows the app's settings screen, built from the prefs XML resource, and keeps copies of the
 * stored settings in public static fields that other code can read without an instance. initialize
 * fills those fields from the default shared preferences of a given context. The fields keep the
 * values from the last initialize call, because the change listener registered in onResume has an
 * empty body. Menu items open the About or Terms screen, and the Up button returns to
 * FragmentTabsPager.
 */
package com.weltavio.snafu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;

public class PrefsActivity extends PreferenceActivity {

	/**
	 * Assigned by initialize and again in onResume; onDestroy unregisters the listener from
	 * whichever instance was assigned last.
	 */
	private SharedPreferences sharedPrefs;
	private SharedPreferences.OnSharedPreferenceChangeListener listener;
	
	/**
	 * Static copies are shared across all instances and change only when initialize runs again.
	 */
	public static String mVersionCodePref;
	public static Boolean mTrafficPref;
	public static Boolean mSatelliteViewPref;
	public static Boolean mUsePwsDataPref;
	public static Boolean mImageSmoothingPref;
	public static Boolean mEnglishMetricUnitsPref;
	public static Boolean mGroundClutterPref;
	public static Boolean mRainSnowPref;
	public static Boolean mTrackTornadoPref;
	public static Boolean mTrackMesoPref;
	public static Boolean mTrackThunderstormPref;
	public static Boolean mTrackSevereHailPref;
	public static Boolean mTrackHailPref;
	public static Boolean mStromTrackingVectorConesPref;
	/**
	 * Kept as the raw stored strings, so callers must parse them; for example, transparency
	 * defaults to the text 170.
	 */
	public static String mNexradPref;
	public static String mTdwrPref;
	public static String mTransparencyPref;
	public static String mAnimationFramesPref;
	public static String mAnimationSpeed;
	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before the preferences are added, so the preference list fills that
		// layout's list view.
		setContentView(R.layout.prefs_activity);
        getActionBar().setTitle(R.string.Title);
        getActionBar().setSubtitle(R.string.Subtitle);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		addPreferencesFromResource(R.xml.prefs);
		
		
	}
	
	@Override
    public void onStart() {
        super.onStart();
    }

	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
    public void onDestroy() {
        // Removes the listener that onResume registered.
        sharedPrefs.unregisterOnSharedPreferenceChangeListener(listener);
        super.onDestroy();
    }
	
	/*
	 * onConfigurationChanged
	 * reload the layout after a configuration change
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setContentView(R.layout.prefs_activity);

	}		
	
	/**
	 * Each read falls back to its default when the key is absent; for example, a missing
	 * nexradPref yields N0R. Key names don't always mirror the field names:
	 * mStromTrackingVectorConesPref is read from trackingvectorcone.
	 */
	public void initialize(Context c) {
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(c);
		mVersionCodePref = sharedPrefs.getString("versionCodePref", "");
		mTrafficPref = sharedPrefs.getBoolean("trafficPref", false);
		mSatelliteViewPref = sharedPrefs.getBoolean("satelliteViewPref", false);
		mImageSmoothingPref = sharedPrefs.getBoolean("imageSmoothingPref", true);
		mEnglishMetricUnitsPref = sharedPrefs.getBoolean("englishMetricUnitsPref", true);
		mUsePwsDataPref = sharedPrefs.getBoolean("usePwsDataPref", true);
		mGroundClutterPref = sharedPrefs.getBoolean("groundClutterPref", false);
		mRainSnowPref = sharedPrefs.getBoolean("rainSnowPref", true);
		mTrackTornadoPref = sharedPrefs.getBoolean("trackTornadoPref", true);
		mTrackMesoPref = sharedPrefs.getBoolean("trackMesoPref", true);
		mTrackThunderstormPref = sharedPrefs.getBoolean("trackThunderstormPref", true);
		mTrackSevereHailPref = sharedPrefs.getBoolean("trackSevereHailPref", true);
		mTrackHailPref = sharedPrefs.getBoolean("trackHailPref", true);
		mNexradPref = sharedPrefs.getString("nexradPref", "N0R");
		mTdwrPref = sharedPrefs.getString("tdwrPref", "off");
		mTransparencyPref = sharedPrefs.getString("transparencyPref", "170");
		mAnimationFramesPref = sharedPrefs.getString("animationFramesPref", "3");
		mAnimationSpeed = sharedPrefs.getString("AnimationSpeed", "300");
		mStromTrackingVectorConesPref = sharedPrefs.getBoolean("trackingvectorcone", true);
	}
	
	/*
	 * inflate the prefs menu
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.prefs_activity_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}


	@Override
	public void onPause() {
		super.onPause();
		// Commits a fresh editor as the screen leaves the foreground; commit writes synchronously
		// and returns whether the write succeeded.
		sharedPrefs.edit().commit();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) { 
		    case R.id.about:	// handle the about menu item
		    	Intent aboutActivityIntent = new Intent(this,AboutActivity.class);
		    	// If About is already on the back stack, the activities above it are finished and
		    	// the existing instance receives this intent instead of a new one.
		    	aboutActivityIntent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		    	startActivity(aboutActivityIntent);
		    	return true;
			case R.id.terms:	// handle the terms menu item
				Intent termsActivityIntent = new Intent(this,TermsActivity.class);
				termsActivityIntent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(termsActivityIntent);
				return true;
			case android.R.id.home:
	            // Up navigation goes back to the tab pager, reusing an existing instance with the
	            // same flags.
	            Intent intent = new Intent(this, FragmentTabsPager.class);
	            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	            startActivity(intent);
	            return true;
		    default:
		        // Any other item is passed to the superclass, which decides whether it was
		        // handled.
		        return super.onOptionsItemSelected(item); 
	    }
	}
    
	@Override
	public void onResume() { 
	     super.onResume();

	      // A new listener replaces the field on each resume, and onDestroy unregisters only that
	      // latest instance.
	      listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
	            @Override
	            public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
	            }
	        };
	    // Fetched again here from this activity, so the field holds a handle even if initialize
	    // was never called on this instance.
	    sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
	    sharedPrefs.registerOnSharedPreferenceChangeListener(listener);
	}	

}
