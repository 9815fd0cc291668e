/*
 * Extracts a color palette from a wallpaper bitmap off the main thread, then fills in the
 * configuration screen with it. The palette is built in doInBackground and handed to applyColors
 * on the main thread. applyColors writes into the activity's package-visible fields: it stores the
 * list, fills the palette spinner, redraws the preview, and tints the status bar, the background
 * and the confirm button.
 */
package com.talrotia.themeutil.kolorette.widgets.search;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talrotia.themeutil.kolorette.R;
import com.talrotia.themeutil.kolorette.constants.Constants;
import com.talrotia.themeutil.kolorette.extractor.PaletteBuilder;
import com.talrotia.themeutil.kolorette.palette.SwatchInfo;

import java.util.Arrays;
import java.util.List;

class ColorLoadTask extends AsyncTask<Bitmap, Void, List<SwatchInfo>> {

	private final SearchWidgetConfigureActivity activity;

	ColorLoadTask(final SearchWidgetConfigureActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPostExecute(final List<SwatchInfo> result) {
		applyColors(result);
	}

	@Override
	protected List<SwatchInfo> doInBackground(final Bitmap... params) {
		return extractColors(params);
	}

	@SuppressWarnings("WeakerAccess")
	protected List<SwatchInfo> extractColors(final Bitmap... params) {

		// Only the first bitmap passed to execute is used.
		return PaletteBuilder.with(params[0], this.activity).build();
	}

	@SuppressWarnings("WeakerAccess")
	protected void applyColors(final List<SwatchInfo> results) {
		// Save the colors extracted
		this.activity.colorList = results;

		// The spinner lists Constants.PALETTE_NAMES in order, so a spinner position equals the
		// index updatePreview uses to pick a swatch from colorList.
		final ArrayAdapter<String> adapter = new ArrayAdapter<>(this.activity, R.layout.support_simple_spinner_dropdown_item, Arrays.asList(Constants.PALETTE_NAMES));
		adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);

		this.activity.colorSpinner.setAdapter(adapter);
		this.activity.colorSpinner.setSelection(this.activity.savedPosition);

		// Runs after colorList is assigned, so the preview now uses the extracted swatch for the
		// saved palette instead of the fallback colors it used before extraction finished.
		this.activity.updatePreview(SearchWidgetConfigureActivity.loadSearchPreference(this.activity, this.activity.appWidgetId));

		// Swatch index 2 colors the status bar and background, and index 3 colors the confirm
		// button; a null entry leaves that part unchanged.
		if (this.activity.colorList.get(2) != null) {
			this.activity.applyStatusBarColor(this.activity.colorList.get(2).getRgb());
			this.activity.rootLayout.setBackgroundColor(this.activity.colorList.get(2).getRgb());
		}

		if (this.activity.colorList.get(3) != null) {
			this.activity.addButton.setButtonColor(this.activity.colorList.get(3).getRgb());
		}

		this.activity.colorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(final AdapterView<?> parent, final View view, final int pos, final long id) {
				// An item was selected; preview the chosen palette
				final String paletteTag = adapter.getItem(pos);

				((TextView) parent.getSelectedView()).setTextColor(Color.WHITE);

				// The spinner's palette name is mapped back to its PALETTE_NAMES index inside
				// updatePreview.
				ColorLoadTask.this.activity.updatePreview(paletteTag);
			}

			@Override
			public void onNothingSelected(final AdapterView<?> parent) {
				// Do nothing
			}
		});
	}
}
