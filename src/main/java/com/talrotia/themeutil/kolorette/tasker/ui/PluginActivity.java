package com.talrotia.themeutil.kolorette.tasker.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.talrotia.themeutil.kolorette.R;
import com.e.a.a_2;

public abstract class PluginActivity extends Activity {

    private boolean dontSaveRequested = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API levels below Honeycomb, a_2.a supplies the title in place of the package-manager
        // lookup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            updateTitleFromCaller();
        } else {
            final Intent intent = getIntent();

            final String callingApplicationLabel = a_2.a(getApplicationContext(), intent, getString(R.string.plugin_name));
            setTitle(callingApplicationLabel);
        }
    }

    /**
     * Sets the title of this Activity to the label of the application which started it.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void updateTitleFromCaller() {

        final PackageManager pm = getPackageManager();

        CharSequence title = null;

        try {
            // getCallingPackage only names a caller when this activity was started for a result.
            // Otherwise the lookup fails and the default title stays.
            final ApplicationInfo callingApplicationInfo = pm.getApplicationInfo(getCallingPackage(),
                    0);

            title = pm.getApplicationLabel(callingApplicationInfo);
        } catch (final NameNotFoundException e) {
            /*
			 * No-op, if the package name isn't found, that is because the caller supplied an invalid getCallingPackage().
			 */
        }

        // The default title is kept when the caller's label is not found.
        if (null != title) {
            setTitle(title);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.twofortyfouram_locale_help_save_dontsave, menu);

        // getActionBar() is only called on API levels that have an action bar, Honeycomb and
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            updateSubtitle();
        }

        // The Up button and the caller's icon are set only on Ice Cream Sandwich and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            setupActionBar();
        }

        return true;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void updateSubtitle() {
        final Intent intent = getIntent();

        final String callingApplicationLabel = a_2.a(getApplicationContext(), intent, getString(R.string.plugin_name));

        getActionBar().setSubtitle(callingApplicationLabel);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void setupActionBar() {
        getActionBar().setDisplayHomeAsUpEnabled(true);

        try {
            // Shows the calling app's icon. If that package is not found, the default icon stays.
            getActionBar().setIcon(
                    getPackageManager().getApplicationIcon(getCallingPackage()));
        } catch (final NameNotFoundException e) {
            /*
			 * Ignore the exception, if the calling package name is not found then just don't bother setting the application icon on the Action Bar.
			 */
        }
    }

    @Override
    public boolean onMenuItemSelected(final int featureId, final MenuItem item) {
        // true tells the framework the item was handled here.
        boolean result = true;

        final int itemId = item.getItemId();

		/*
		 * If the user hit the Action Bar home button, then finish the Activity.
		 */
        if (android.R.id.home == itemId) {
            finish();

            /*
			 * If the user hit 'dontsave' then set the flag for Locale to not save the result, and for 'dontsave' or
			 * 'save' finish the Activity.
			 */
        } else if (R.id.twofortyfouram_locale_menu_dontsave == itemId) {
            // The flag must be set before finish(), because subclasses read it through
            // isDontSave() inside finish().
            dontSaveRequested = true;

            finish();
        } else if (R.id.twofortyfouram_locale_menu_save == itemId) {
            // Save needs no flag. Subclass finish() builds the result whenever isDontSave() is
            // false.
            finish();
        } else {
            /*
			 * If the menu item is unrecognized, use the superclass to process it.
			 */
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * @return true if the 'Don't Save' action was requested by the user.
     */
    protected boolean isDontSave() {
        return dontSaveRequested;
    }
}
