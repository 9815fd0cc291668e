/*
 * Background task that extracts a palette from a wallpaper bitmap and applies it to the
 * configuration activity back on the main thread. It writes the activity's colors field, sets a
 * spinner adapter of palette names, re-selects the saved position and redraws the preview. It then
 * tints the status bar and background from swatch 2 and the button from swatch 3. The selection
 * listener is attached last, after the saved position has been set.
 */
package com.talrotia.themeutil.kolorette.widgets.clock;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.view.View;

import com.talrotia.themeutil.kolorette.R;
import com.talrotia.themeutil.kolorette.constants.Constants;
import com.talrotia.themeutil.kolorette.extractor.PaletteBuilder;
import com.talrotia.themeutil.kolorette.palette.SwatchInfo;

import java.util.Arrays;
import java.util.List;

class LoadColorsTask extends AsyncTask<Bitmap, Void, List<SwatchInfo>> {

    final ClockWidgetConfigureActivity activity;

    LoadColorsTask(ClockWidgetConfigureActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<SwatchInfo> doInBackground(Bitmap... params) {
        return extractColors(params);
    }

    @Override
    protected void onPostExecute(List<SwatchInfo> swatchInfoList) {
        populateSpinner(swatchInfoList);
    }

    protected List<SwatchInfo> extractColors(Bitmap... params) {
        // Only the first bitmap passed to execute is used.
        Bitmap wallpaper = params[0];

        return PaletteBuilder.with(wallpaper, activity)
                .build();
    }

    protected void populateSpinner(List<SwatchInfo> swatchInfoList) {

        // Set before updatePreview below, so the preview uses the extracted swatches instead of
        // the defaults.
        activity.colors = swatchInfoList;

        final ArrayAdapter<String> adapter =
                new ArrayAdapter<>(activity,
                        R.layout.support_simple_spinner_dropdown_item,
                        Arrays.asList(Constants.PALETTE_NAMES));

        adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        activity.colorSpinner.setAdapter(adapter);
        activity.colorSpinner.setSelection(activity.savedPosition);
        // Redraws from the stored name, not the spinner, so an unsaved widget shows the fallback
        // name's palette.
        activity.updatePreview(ClockWidgetConfigureActivity.loadClockColor(activity, activity.appWidgetId));

        // Reading indices 2 and 3 requires at least four entries; a null entry only skips its
        // tint.
        if(activity.colors.get(2) != null) {
            activity.setStatusBarColor(activity.colors.get(2).getRgb());
            activity.rootLayout.setBackgroundColor(activity.colors.get(2).getRgb());
        }

        if(activity.colors.get(3) != null)
            activity.addButton.setButtonColor(activity.colors.get(3).getRgb());



        activity.colorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // The adapter holds PALETTE_NAMES in order, so pos gives the palette name at that
                // index.
                String colorName = adapter.getItem(pos);
                ((TextView) parent.getSelectedView()).setTextColor(Color.WHITE);
                // Every selection, including a re-selection, redraws the preview with a new
                // bitmap.
                activity.updatePreview(colorName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

}
