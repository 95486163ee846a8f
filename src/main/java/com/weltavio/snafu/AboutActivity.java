/*
 * Shows an about screen with the installed version, a text resource and a linkified contact line,
 * under an action bar with an up arrow and a menu. onCreate sets the layout before displayScreen
 * looks up its views. Each menu choice starts one of the app's screens with flags that bring an
 * existing instance forward instead of stacking a new copy.
 */
package com.weltavio.snafu;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.util.Linkify;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

public class AboutActivity extends FragmentActivity {

	private Typeface RobotoLightFont;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.about);

		getActionBar().setTitle(R.string.Title);
		getActionBar().setSubtitle(R.string.Subtitle);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		displayScreen();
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
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handled items return true; any other item returns whatever the superclass reports.
		boolean retValue = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up goes back to the tab pager; with CLEAR_TOP and SINGLE_TOP, if the pager is
			// already in the task, the activities above it are closed and it receives the intent
			// rather than a second copy being created.
			Intent intent = new Intent(this, FragmentTabsPager.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			break;
			
		case R.id.terms:
			Intent termsActivityIntent = new Intent(this, TermsActivity.class);
			termsActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(termsActivityIntent);
			break;
		case R.id.settings:
			Intent prefIntent = new Intent (this, PrefsActivity.class);
			prefIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(prefIntent);
			break;
		case R.id.about:
			Intent aboutActivityIntent = new Intent(this, AboutActivity.class);
			aboutActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(aboutActivityIntent);
			break;
		default:
			retValue = super.onOptionsItemSelected(item);
			break;

		}
		return retValue;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.about_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	private void displayScreen() {

		// Stays "?" if the package lookup throws, so the label then reads "version ?".
		String versionNumber = "?";
		try {
			versionNumber = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// ignored
		}

		TextView versionView = findViewById(R.id.versionNumber);
		versionView.setText("version " + versionNumber);

		TextView abouttext = findViewById(R.id.abouttext);
		abouttext.setText(R.string.abouttext);

		TextView email = findViewById(R.id.email);

		email.setTypeface(RobotoLightFont);
		email.setTextSize(14);
		// Turns web addresses and e-mail addresses found in the view's text into tappable links.
		Linkify.addLinks(email, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
	}
}
