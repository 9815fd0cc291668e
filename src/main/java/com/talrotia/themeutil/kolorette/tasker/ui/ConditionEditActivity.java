/*
 * Lets the user pick which image source a Tasker condition should match, restores the saved choice
 * from the incoming plugin bundle on first creation, and returns the selection as a plugin bundle
 * plus a blurb when the screen closes. The four labels are the same strings QueryReceiver's
 * getSourceLabel returns and compares with the configured source.
 */
package com.talrotia.themeutil.kolorette.tasker.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.talrotia.themeutil.kolorette.R;
import com.talrotia.themeutil.kolorette.tasker.IntentBundles;
import com.talrotia.themeutil.kolorette.tasker.PluginBundles;

public final class ConditionEditActivity extends PluginActivity {

    private Spinner     targetSpinner;
    private String[]    sourceOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        IntentBundles.isCorruptIntent(intent);
        final Bundle localeBundle = getIntent().getBundleExtra(
                "com.twofortyfouram.locale.intent.extra.BUNDLE");
        IntentBundles.isCorruptBundle(localeBundle);
        setContentView(R.layout.tasker_condition_edit);

        targetSpinner = (Spinner) findViewById(R.id.target_spinner);

        sourceOptions = new String[] { "Wallpaper", "Album Art", "Muzei","Custom Image" };

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, sourceOptions);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        targetSpinner.setAdapter(adapter);

        /*
         * If savedInstanceState is null then this is the first creation of the Activity, so get the Locale bundle
         * from the Intent and populate the sources spinner.
         */
        if (null == savedInstanceState) {
            /*
			 * Populate the spinner in the Activity based on the Locale bundle in the Intent.
			 */
            if (PluginBundles.isValidBundleWithoutImage(localeBundle)) {
                // The selection is taken from the intent only on first creation; on recreation the
                // spinner keeps whatever state it restored itself.
                String source = localeBundle.getString("com.talrotia.kolorette.STRING_MESSAGE");

                selectSource(source);
            }

        }
    }

    private void selectSource(final String inSource) {
        if (null == targetSpinner) {
            return;
        }
        int x = 0;
        // This is a case-insensitive linear search. When nothing matches, including a null source,
        // x ends at the array length and is reset to 0, which selects Wallpaper.
        for (; x < sourceOptions.length; x++) {
            if (sourceOptions[x].equalsIgnoreCase(inSource)) {
                break;
            }
        }
        if (x == sourceOptions.length) {
            x = 0;
        }
        targetSpinner.setSelection(x);
    }

    @Override
    public void finish() {

        if (!isDontSave()) {

            final TextView source = ((TextView) targetSpinner.getSelectedView());

            final String sourceString = source.getText().toString().trim();

            // An empty label sets no result, so the caller receives the default canceled result;
            // the same holds when Don't Save was chosen.
            if (sourceString.length() > 0) {
				/*
				 * This is the return Intent, into which goes the Locale bundle and the Locale blurb.
				 */
                final Intent returnIntent = new Intent();
                returnIntent.putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE",
                        PluginBundles.createMessageBundle(getApplicationContext(), sourceString));
                returnIntent.putExtra("com.twofortyfouram.locale.intent.extra.BLURB",
                        buildBlurb(getApplicationContext(), sourceString));

                setResult(RESULT_OK, returnIntent);
            }
        }

        super.finish();
    }

    static String buildBlurb(Context context, String blurb) {
        final int maxBlurbLength = context.getResources().getInteger(
                R.integer.twofortyfouram_locale_maximum_blurb_length);

        // The blurb is cut to the resource maximum; with a limit of 5, Custom Image would become
        // Custo.
        if (blurb.length() > maxBlurbLength) {
            return blurb.substring(0, maxBlurbLength);
        }

        return blurb;
    }
}
