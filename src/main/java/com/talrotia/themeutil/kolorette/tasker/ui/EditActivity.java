package com.talrotia.themeutil.kolorette.tasker.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.talrotia.themeutil.kolorette.R;
import com.talrotia.themeutil.kolorette.tasker.BundleScrubber;
import com.talrotia.themeutil.kolorette.tasker.IntentBundles;
import com.talrotia.themeutil.kolorette.tasker.PluginBundles;

/**
 * This is the "Edit" activity for a Locale Plug-in.
 * <p>
 * This Activity can be started in one of two states:
 * <ul>
 * <li>New plug-in instance - The Activity's Intent will not contain the plug-in bundle.</li>
 * <li>Old plug-in instance - The Activity's Intent will contain the plug-in bundle from a previously saved plug-in
 * instance that the user is editing.</li>
 * </ul>
 */
public final class EditActivity extends PluginActivity {

    private Spinner   targetSpinner;
    private String[]  sourceOptions;
    EditText          imageLocation;

    /**
     * Method to create human-readable blurb.
     */
    static String buildBlurb(Context context, String blurb) {
        final int maxBlurbLength = context.getResources().getInteger(
                R.integer.twofortyfouram_locale_maximum_blurb_length);

        if (blurb.length() > maxBlurbLength) {
            return blurb.substring(0, maxBlurbLength);
        }

        return blurb;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        IntentBundles.isCorruptIntent(intent);
        final Bundle localeBundle = getIntent().getBundleExtra(
                "com.twofortyfouram.locale.intent.extra.BUNDLE");
        IntentBundles.isCorruptBundle(localeBundle);
        setContentView(R.layout.tasker_edit);

        targetSpinner = (Spinner) findViewById(R.id.target_spinner_edit);

        // The index of "Custom Image" (2) is hard-wired in the selection listener and must change
        // if this order changes.
        sourceOptions = new String[]{"Wallpaper", "Muzei","Custom Image"};

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, sourceOptions);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        targetSpinner.setAdapter(adapter);
        targetSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 2 is "Custom Image", the only source that needs an image path.
                if(position == 2){
                    imageLocation.setVisibility(View.VISIBLE);
                }else{
                    imageLocation.setVisibility(View.INVISIBLE);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        imageLocation = (EditText)findViewById(R.id.edit_image_location);
        // Hidden until the listener reveals it for "Custom Image".
        imageLocation.setVisibility(View.INVISIBLE);
        /*
         * If savedInstanceState is null then this is the first creation of the Activity, so get the Locale bundle
         * from the Intent and populate the sources spinner and the EditText.
		 */

        if (null == savedInstanceState) {
            /*
			 * Populate the spinner and the edit text in the Activity based on the Locale bundle in the Intent.
			 */
            if (PluginBundles.isValidPluginBundle(localeBundle)) {
                String source = localeBundle.getString("com.talrotia.kolorette.STRING_MESSAGE");
                String imgLoc = localeBundle.getString("com.talrotia.kolorette.IMAGE_LOC");

                selectSource(source);

                // The stored path is restored even while the field is hidden. finish() ignores it
                // unless "Custom Image" is selected.
                imageLocation.setText(imgLoc);
            }
        }
    }

    /**
     * Selects the option whose label matches inSource, ignoring case.
     */
    private void selectSource(final String inSource) {
        if (null == targetSpinner) {
            return;
        }
        int x = 0;
        for (; x < sourceOptions.length; x++) {
            if (sourceOptions[x].equalsIgnoreCase(inSource)) {
                break;
            }
        }
        // An unknown or null source falls back to the first option, "Wallpaper".
        if (x == sourceOptions.length) {
            x = 0;
        }
        targetSpinner.setSelection(x);
    }

    @Override
    public boolean onMenuItemSelected(final int featureId, final MenuItem item) {
        /*
         * Adds input validation of the EditText before the superclass behavior.
         */

        /*
		 * Only need to change behavior if the user is clicking 'save'
		 */
        if (imageLocation.getText().toString().trim().length() == 0 && imageLocation.getVisibility() == View.VISIBLE
                && R.id.twofortyfouram_locale_menu_save == item.getItemId()) {
            Toast.makeText(this, "Image location empty!", Toast.LENGTH_SHORT).show();
            // Returning false leaves the activity open, so nothing is saved with an empty path.
            return false;
        }

        /*
        * Otherwise, do the normal behavior as defined in the superclass
		 */

        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    public void finish() {

        if (!isDontSave()) {
            final String source = ((TextView) targetSpinner.getSelectedView()).getText().toString();
            String imgLoc = "";
            // Only a visible field contributes a path. Other sources store an empty string.
            if (imageLocation.getVisibility() == View.VISIBLE)
                imgLoc = imageLocation.getText().toString().trim();
            if (source.length() > 0) {
				/*
				 * This is the return Intent, into which goes the Locale bundle and the Locale blurb.
				 */
                final Intent returnIntent = new Intent();
                final Bundle resultBundle = PluginBundles.createBundleWithImage(getApplicationContext(), source, imgLoc);
                returnIntent.putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", resultBundle);

                // Scrub the bundle before returning it back to Locale
                if (BundleScrubber.isScrubSupported(this)) {
                    // IMAGE_LOC is listed so the scrubber treats it separately from the other
                    // bundle keys.
                    BundleScrubber.scrub(resultBundle, new String[]{"com.talrotia.kolorette.IMAGE_LOC"});
                }

                // The blurb uses the source label only, not the image path.
                returnIntent.putExtra("com.twofortyfouram.locale.intent.extra.BLURB",
                        buildBlurb(getApplicationContext(), source));

                setResult(RESULT_OK, returnIntent);
            }
        }

        super.finish();
    }
}
