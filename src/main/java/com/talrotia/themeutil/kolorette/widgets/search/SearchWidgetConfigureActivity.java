package com.talrotia.themeutil.kolorette.widgets.search;

import android.app.Activity;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrotia.themeutil.kolorette.R;
import com.talrotia.themeutil.kolorette.constants.Constants;
import com.talrotia.themeutil.kolorette.palette.SwatchInfo;
import com.talrotia.themeutil.kolorette.util.BitmapUtils;
import com.software.shell.fab.ActionButton;

import java.io.FileNotFoundException;
import java.util.List;

/**
 * The configuration screen for the {@link SearchWidget SearchWidget} AppWidget.
 */
public class SearchWidgetConfigureActivity extends Activity {

	/**
	 * Preferences hold one entry per widget, keyed as prefix plus widget ID. For example, ID 42
	 * gives "appwidget_search42".
	 */
	public static final String PREF_NAME = "com.talrotia.themeutil.kolorette.widgets.search.SearchWidget";
	public static final String PREF_PREFIX_KEY = "appwidget_search";
	/**
	 * Stays null until ColorLoadTask finishes. Until then, updatePreview uses its fallback colors.
	 */
	List<SwatchInfo>     colorList;
	/**
	 * The saved palette's position. setAdapter resets the spinner to 0, so ColorLoadTask selects
	 * this again after it.
	 */
	int                  savedPosition;
	AppCompatSpinner     colorSpinner;
	LinearLayout         rootLayout;
	ActionButton         addButton;
	ImageView            wallpaperImage;
	int                  appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
	/**
	 * Saves the spinner's visible text. The widget uses it only if it matches a PALETTE_NAMES
	 * entry, ignoring case; otherwise it uses index 0. The save must come before updateWidget,
	 * because updateWidget reads the preference back.
	 */
	private final View.OnClickListener confirmListener = new View.OnClickListener() {

		@Override
		public void onClick(final View v) {
			final Context context = SearchWidgetConfigureActivity.this;

			// When the button is clicked, store the Color selected locally. Until ColorLoadTask has
			// set the adapter no view is selected, and the saved palette name stays.
			final View selected = SearchWidgetConfigureActivity.this.colorSpinner.getSelectedView();
			final String selectedText = selected == null ? loadSearchPreference(context, SearchWidgetConfigureActivity.this.appWidgetId)
					: ((TextView) selected).getText().toString();
			saveSearchPreference(context, SearchWidgetConfigureActivity.this.appWidgetId, selectedText);

			// It is the responsibility of the configuration activity to update
			// the app widget
			final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			SearchWidget.updateWidget(context, appWidgetManager, SearchWidgetConfigureActivity.this.appWidgetId);

			// Make sure we pass back the original appWidgetId
			final Intent resultValue = new Intent();
			resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, SearchWidgetConfigureActivity.this.appWidgetId);
			setResult(RESULT_OK, resultValue);
			finish();
		}
	};
	private ImageView     previewImage;

	// Write the palette name to the SharedPreferences object for this widget
	static void saveSearchPreference(final Context context, final int appWidgetId, final String text) {
		final SharedPreferences.Editor prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
		prefs.putString(PREF_PREFIX_KEY + appWidgetId, text);
		// commit() writes synchronously, so the read inside updateWidget right after this sees the
		// new value.
		prefs.commit();
	}

	// Read the palette name from the SharedPreferences object for this widget.
	// If there is no preference saved, get the default from a resource
	static String loadSearchPreference(final Context context, final int appWidgetId) {
		final SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		final String paletteName = prefs.getString(PREF_PREFIX_KEY + appWidgetId, null);
		if (paletteName != null) {
			return paletteName;
		} else {
			// With no saved entry, the default palette name comes from resources. It goes through
			// the same name matching as a saved value.
			return context.getString(R.string.appwidget_text);
		}
	}

	/**
	 * Called from the provider's onDeleted, so entries for removed instances do not pile up.
	 */
	static void deleteSearchPreference(final Context context, final int appWidgetId) {
		final SharedPreferences.Editor prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
		prefs.remove(PREF_PREFIX_KEY + appWidgetId);
		prefs.commit();
	}

	@Override
	public void onCreate(final Bundle icicle) {
		super.onCreate(icicle);

		// Set the result to CANCELED. This will cause the widget host to cancel
		// out of the widget placement if the user presses the back button.
		setResult(RESULT_CANCELED);

		setContentView(R.layout.search_widget_configure);

		this.wallpaperImage = (ImageView) findViewById(R.id.w_confg_search_wallimage);

		Bitmap wallBmp;

		final WallpaperManager wpmanager = WallpaperManager.getInstance(this);

		wallBmp = BitmapUtils.drawableToBitmap(wpmanager.getDrawable());

		// Same source choice as SearchWidget.updateWidget. Extraction starts only after the
		// artwork loads, from the main-thread callback.
		if ((wpmanager.getWallpaperInfo() != null) && wpmanager.getWallpaperInfo().getPackageName().equalsIgnoreCase("net.nurik.roman.muzei")) {
			// Go for Muzei
			new AsyncTask<Context, Void, Bitmap>() {

				@Override
				protected Bitmap doInBackground(final Context... params) {

					Bitmap wallBmp = null;
					try {
						wallBmp = BitmapUtils.prepareBitmap(params[0], com.a.a.a.a.a.b.a(params[0]));
					} catch (final FileNotFoundException e) {
					}
					return wallBmp;
				}

				@Override
				protected void onPostExecute(final Bitmap wallBmp) {
					new ColorLoadTask(SearchWidgetConfigureActivity.this).execute(wallBmp);
					SearchWidgetConfigureActivity.this.wallpaperImage.setImageBitmap(wallBmp);
				}
			}.execute(this);
		} else {
			new ColorLoadTask(this).execute(wallBmp);
			this.wallpaperImage.setImageBitmap(wallBmp);
		}

		// These lookups must stay in onCreate. ColorLoadTask's onPostExecute uses rootLayout,
		// colorSpinner and addButton, and it runs on the main thread only after onCreate returns.
		this.rootLayout = (LinearLayout) findViewById(R.id.search_configure_root);
		this.colorSpinner = (AppCompatSpinner) findViewById(R.id.bg_spinner);
		this.previewImage = (ImageView) findViewById(R.id.w_confg_search_preview);
		this.addButton = (ActionButton) findViewById(R.id.add_button);
		this.addButton.setOnClickListener(this.confirmListener);
		this.addButton.setImageResource(R.drawable.ic_action_done);

		// Find the widget id from the intent.
		final Intent intent = getIntent();
		final Bundle extras = intent.getExtras();
		if (extras != null) {
			this.appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		}

		// If this activity was started with an intent without an app widget ID,
		// finish with an error.
		final Intent resultValue = new Intent();
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, this.appWidgetId);
		setResult(RESULT_CANCELED, resultValue);

		// Without a valid widget ID there is nothing to configure, so the activity ends at once.
		if (this.appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			finish();
		} else {

			int bgPosition = 0;

			// Get the Color selected earlier from pref and display it
			final String paletteTag = loadSearchPreference(this, this.appWidgetId);

			for (int i = 0; i < Constants.PALETTE_NAMES.length; i++) {
				if (paletteTag.equalsIgnoreCase(Constants.PALETTE_NAMES[i])) {
					bgPosition = i;
				}
			}

			this.savedPosition = bgPosition;
			this.colorSpinner.setSelection(bgPosition);

			// Drawn before extraction ends, so this first preview uses the fallback colors.
			// ColorLoadTask redraws it once colorList is set.
			updatePreview(paletteTag);
		}
	}

	@Override
	public void onBackPressed() {
		// Make sure we pass back the original appWidgetId
		final Intent intent = getIntent();
		// Reads the ID again from the launching intent. It defaults to 0 when no extras are
		// present.
		int appWidgetId = 0;
		final Bundle extras = intent.getExtras();
		if (extras != null) {
			appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
		}
		final Intent resultValue = new Intent();
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		setResult(RESULT_CANCELED, resultValue);
		super.onBackPressed();
	}

	/**
	 * Repeats the widget's color selection, so the preview matches what the placed widget will
	 * show.
	 */
	void updatePreview(final String paletteTag) {
		int bgPosition = 0;
		int textColor = 0;
		int bgColor = 0;

		for (int i = 0; i < Constants.PALETTE_NAMES.length; i++) {
			if (paletteTag.equalsIgnoreCase(Constants.PALETTE_NAMES[i])) {
				bgPosition = i;
			}
		}

		try {
			bgColor = this.colorList.get(bgPosition).getRgb();
			textColor = this.colorList.get(bgPosition).getTextColor();
		} catch (final NullPointerException e) {
			bgColor = Color.parseColor("#E53935");
			textColor = Color.parseColor("#c7ffffff");
		}

		final SearchWidgetRenderer renderer = new SearchWidgetRenderer(this, bgColor, textColor);

		this.previewImage.setImageBitmap(renderer.renderBitmap());
	}

	/**
	 * Has an effect only on API 21 and later. On earlier versions it does nothing.
	 */
	void applyStatusBarColor(final int color) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			final Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(color);
		}
	}
}
