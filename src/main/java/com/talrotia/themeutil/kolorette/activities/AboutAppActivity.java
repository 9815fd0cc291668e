/*
 * Shows the about screen. onCreate sets the layout, hands the toolbar to the base class and places
 * an AboutFragment in the about_fragment container. The home item closes the screen. Every
 * ActivityCallback method is empty except getActionButton, which builds a new ActionButton on the
 * application context on each call.
 */
package com.talrotia.themeutil.kolorette.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.a.w;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.talrotia.themeutil.kolorette.R;
import com.talrotia.themeutil.kolorette.fragments.AboutFragment;
import com.talrotia.themeutil.kolorette.fragments.ActivityCallback;
import com.software.shell.fab.ActionButton;

public class AboutAppActivity extends w implements ActivityCallback {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_app);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		a(toolbar);
		g().a(true);
		g().a("About");
		
		// Only on a fresh start. After recreation the fragment manager restores the fragment.
		if (savedInstanceState == null)
			f().a().a(R.id.about_fragment,AboutFragment.newInstance(0)).a();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// Closing the activity returns to the screen beneath it, and the menu event is
				// reported as handled.
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public void setHeaderImage(Drawable image) {
	
	}
	
	@Override
	public ActionButton getActionButton() {
		return new ActionButton(getApplicationContext());
	}
	
	@Override
	public void hideMessage() {
	
	}
	
	@Override
	public void showMessage(String message) {
	
	}
	
	
	
}
