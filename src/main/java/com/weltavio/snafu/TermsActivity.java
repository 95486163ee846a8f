package com.weltavio.snafu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

public class TermsActivity extends FragmentActivity {

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.terms);

    getActionBar().setTitle(R.string.Title);
    getActionBar().setSubtitle(R.string.Subtitle);
    getActionBar().setDisplayHomeAsUpEnabled(true);

    ((TextView) findViewById(R.id.terms)).setText(R.string.terms);
    ((TextView) findViewById(R.id.copyright)).setText(R.string.copyright);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item ) {
    Intent intent;
    switch ( item.getItemId() ) {
      case R.id.settings:
        intent = new Intent(this, PrefsActivity.class);
        // CLEAR_TOP drops activities above an existing target instance, and SINGLE_TOP lets that
        // instance take the intent rather than being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        return true;
      case R.id.about:
        intent = new Intent(this, AboutActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        return true;
      case R.id.terms:
        // Targets this same class; with these flags the running instance on top receives the
        // intent and no duplicate is pushed.
        intent = new Intent(this, TermsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        return true;
      // The up arrow enabled in onCreate, leading back to FragmentTabsPager.
      case android.R.id.home:
        intent = new Intent(this, FragmentTabsPager.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        return true;
    }
    // Any other item is left to the superclass.
    return super.onOptionsItemSelected(item);
  }

  @Override
  public boolean onCreateOptionsMenu( Menu menu ) {
    //Inflate the menu items for use in the action bar
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.terms_menu, menu);
    return super.onCreateOptionsMenu(menu);
  }
}
