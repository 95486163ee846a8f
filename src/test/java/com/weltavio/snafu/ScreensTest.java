/*
 * Robolectric tests for the about, terms and settings screens. Each test builds its activity with
 * setup and reads the shown texts through text. It then runs the menu through assertMenuOpens,
 * which clicks each item id and checks the activity it starts against the class at the same index.
 * Pairing before each test and service cleanup after it come from SnafuTest.
 */
package com.weltavio.snafu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScreensTest extends SnafuTest {

	/** Chooses each menu item in turn and checks the screen that it starts. */
	private static void assertMenuOpens(Activity activity, int[] items, Class<?>[] screens) {
		// Items and screens are matched by index, so screens must be at least as long as items.
		// Each pass takes the next started intent off Robolectric's record, so the checks fail if
		// anything else starts an activity between clicks.
		for (int i = 0; i < items.length; i++) {
			assertTrue(shadowOf(activity).clickMenuItem(items[i]));
			assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	private static String text(Activity activity, int id) {
		// The id must name a TextView: another view type throws ClassCastException, and a missing
		// view throws NullPointerException.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void aboutShowsVersionTextAndLinkedContact() {
		AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
		assertEquals("version 1.0", text(about, R.id.versionNumber));
		assertEquals(about.getString(R.string.abouttext), text(about, R.id.abouttext));
		// getUrls counts the URL spans in the contact text, so exactly two links must be present.
		assertEquals(2, ((TextView) about.findViewById(R.id.email)).getUrls().length);
		// The about item is expected to start AboutActivity again from its own screen, and the
		// home item to lead to FragmentTabsPager.
		assertMenuOpens(about, new int[] { R.id.terms, R.id.settings, R.id.about, android.R.id.home },
				new Class<?>[] { TermsActivity.class, PrefsActivity.class, AboutActivity.class, FragmentTabsPager.class });
	}

	@Test
	public void termsShowsBothTexts() {
		TermsActivity terms = Robolectric.setupActivity(TermsActivity.class);
		assertEquals(terms.getString(R.string.terms), text(terms, R.id.terms));
		assertEquals(terms.getString(R.string.copyright), text(terms, R.id.copyright));
		assertMenuOpens(terms, new int[] { R.id.settings, R.id.about, R.id.terms, android.R.id.home },
				new Class<?>[] { PrefsActivity.class, AboutActivity.class, TermsActivity.class, FragmentTabsPager.class });
	}

	@Test
	public void settingsListsThePreferencesAndSavesAChange() {
		PrefsActivity prefs = Robolectric.setupActivity(PrefsActivity.class);
		ListView list = prefs.findViewById(android.R.id.list);
		// The count covers every row the preference list's adapter gives, so adding or removing a
		// preference changes this number.
		assertEquals(19, list.getAdapter().getCount());
		// Position 1 is the second row, and 1 is passed as its id too; the click should store true
		// under trafficPref.
		list.performItemClick(null, 1, 1); // Traffic
		assertTrue(PreferenceManager.getDefaultSharedPreferences(prefs).getBoolean("trafficPref", false));
		// PrefsActivity's static fields are checked only after initialize, so the assertions below
		// see the values it sets from the saved preferences.
		prefs.initialize(prefs);
		assertTrue(PrefsActivity.mTrafficPref);
		// Only traffic was changed, so satellite view and the Nexrad choice are expected to stay
		// at false and "N0R".
		assertFalse(PrefsActivity.mSatelliteViewPref);
		assertEquals("N0R", PrefsActivity.mNexradPref);
		assertMenuOpens(prefs, new int[] { R.id.about, R.id.terms, android.R.id.home },
				new Class<?>[] { AboutActivity.class, TermsActivity.class, FragmentTabsPager.class });
	}
}
