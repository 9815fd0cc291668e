/*
 * Configuration screen shown when a clock widget is placed. It displays the wallpaper, extracts a
 * palette from it in the background, and lets the user pick a palette name for that widget's
 * clock. The name is kept in shared preferences under a prefix plus the widget id; a string
 * resource is the fallback when none is stored, and removeClockColor deletes the entry. onCreate
 * starts LoadColorsTask, which later fills colors, the spinner and the preview. For one specific
 * live wallpaper package, the artwork is first loaded in the background. Confirming saves the
 * name, updates the widget and returns RESULT_OK; any other exit leaves RESULT_CANCELED.
 */
package com.talrotia.themeutil.kolorette.widgets.clock;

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

public class ClockWidgetConfigureActivity extends Activity {

    static final String PREFS_NAME = "com.talrotia.themeutil.kolorette.ClockWidget";
    /**
     * The widget id is appended to this prefix, for example clockColor_42, so each widget instance
     * keeps its own entry.
     */
    static final String PREF_CLOCK_COLOR_KEY = "clockColor_";
    /**
     * Stays INVALID_APPWIDGET_ID when the launching intent has no id, which makes onCreate finish
     * at once.
     */
    int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    LinearLayout rootLayout;
    ActionButton addButton;
    ImageView wallpaperImage;
    private ImageView clockPreview;
    AppCompatSpinner colorSpinner;
    /**
     * Null until LoadColorsTask finishes; updatePreview relies on that to fall back to default
     * colours.
     */
    List<SwatchInfo> colors;
    /**
     * The saved palette's position. setAdapter resets the spinner to 0, so LoadColorsTask selects
     * this again after it.
     */
    int savedPosition;

    static void saveClockColor(Context context, int appWidgetId, String clockColor) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        prefs.putString(PREF_CLOCK_COLOR_KEY + appWidgetId, clockColor);
        // commit writes synchronously, so the entry is stored before this method returns.
        prefs.commit();
    }

    static String loadClockColor(Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String titleValue = prefs.getString(PREF_CLOCK_COLOR_KEY + appWidgetId, null);
        if (titleValue != null) {
            return titleValue;
        } else {
            // No entry for this id, so the string resource stands in as the palette name. If it
            // matches no palette name, callers fall back to position 0.
            return context.getString(R.string.appwidget_text);
        }
    }

    static void removeClockColor(Context context, int appWidgetId) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        prefs.remove(PREF_CLOCK_COLOR_KEY + appWidgetId);
        prefs.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cancelled by default, so leaving before confirming makes the host treat the widget as
        // not added.
        setResult(RESULT_CANCELED);

        setContentView(R.layout.clock_widget_configure);

        wallpaperImage = (ImageView) findViewById(R.id.w_confg_wallimage);

        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        // Converted once and used both as the preview image and as the source for palette
        // extraction.
        Bitmap wallpaper = BitmapUtils.drawableToBitmap(wallpaperManager.getDrawable());

        // getWallpaperInfo is null for a static wallpaper, so the null check must come before
        // reading its package.
        if (wallpaperManager.getWallpaperInfo() != null && wallpaperManager.getWallpaperInfo().getPackageName().equalsIgnoreCase("net.nurik.roman.muzei")) {
            // Muzei live wallpaper: load its current artwork in the background
            new AsyncTask<Context, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Context... params) {
                    return loadWallpaperBitmap(params);
                }

                @Override
                protected void onPostExecute(Bitmap wallpaper) {
                    applyWallpaper(wallpaper);
                }

                protected Bitmap loadWallpaperBitmap(Context... params) {
                    Bitmap artwork = null;
                    try {
                        // A FileNotFoundException leaves artwork null, and that null is passed on
                        // unchanged to the task and the image view.
                        artwork = BitmapUtils.prepareBitmap(params[0], com.a.a.a.a.a.b.a(params[0]));
                    } catch (FileNotFoundException ignore) {
                    }
                    return artwork;
                }

                protected void applyWallpaper(Bitmap wallpaper) {
                    // onPostExecute runs on the main thread, so the image view can be touched
                    // here.
                    new LoadColorsTask(ClockWidgetConfigureActivity.this).execute(wallpaper);
                    wallpaperImage.setImageBitmap(wallpaper);
                }
            }.execute(this);
        } else {
            // Static wallpaper
            new LoadColorsTask(this).execute(wallpaper);
            wallpaperImage.setImageBitmap(wallpaper);
        }

        rootLayout = (LinearLayout) findViewById(R.id.clock_configure_root);
        colorSpinner = (AppCompatSpinner) findViewById(R.id.bg_spinner);
        clockPreview = (ImageView) findViewById(R.id.w_confg_clock_preview);

        addButton = (ActionButton) findViewById(R.id.add_button);
        addButton.setOnClickListener(clickListener);
        addButton.setImageResource(R.drawable.ic_action_done);

        // Find the widget id from the intent.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // If this activity was started with an intent without an app widget ID, finish with an error.
        intent = new Intent();
        // The result carries the id even when it is invalid.
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        setResult(RESULT_CANCELED, intent);

        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        } else {
            // Every name is scanned without breaking, so the last case-insensitive match wins; no
            // match leaves 0.
            int selectedPosition = 0;
            String savedColor = loadClockColor(this, appWidgetId);
            for (int n = 0; n < Constants.PALETTE_NAMES.length; n++) {
                if (savedColor.equalsIgnoreCase(Constants.PALETTE_NAMES[n]))
                    selectedPosition = n;
            }
            savedPosition = selectedPosition;
            colorSpinner.setSelection(selectedPosition);
            // colors is still null at this point, so this first preview uses the default colours.
            updatePreview(savedColor);
        }

    }

    @Override
    public void onBackPressed() {
        // Leaving without confirming returns a cancelled result for the widget id.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Re-reads the id from the launching intent rather than the field, with the same invalid
        // default.
        int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
        if (extras != null) {
            widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        intent = new Intent();
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        setResult(RESULT_CANCELED, intent);

        super.onBackPressed();
    }

    void updatePreview(String colorName) {
        int selectedPosition = 0;
        // Maps the name to its index in PALETTE_NAMES, the same index the swatch list is read at.
        // No match gives 0.
        for (int n = 0; n < Constants.PALETTE_NAMES.length; n++) {
            if (colorName.equalsIgnoreCase(Constants.PALETTE_NAMES[n]))
                selectedPosition = n;
        }

        int circleColor;
        int handColor;
        // Before LoadColorsTask has run, colors is null and get throws NullPointerException, which
        // the catch below turns into defaults.
        try {
            circleColor = colors.get(selectedPosition).getRgb();
            handColor = colors.get(selectedPosition).getTextColor();
        } catch (NullPointerException e) {
            // Colors not extracted yet: fall back to defaults
            circleColor = Color.parseColor("#E53935");
            handColor = Color.parseColor("#c7ffffff");
        }

        // Each call builds a new renderer, and so a new bitmap.
        ClockFaceRenderer renderer = new ClockFaceRenderer(getResources(), circleColor, handColor);
        clockPreview.setImageBitmap(renderer.render());
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            final Context context = ClockWidgetConfigureActivity.this;

            // When the button is clicked, store the string locally. Until LoadColorsTask has set
            // the adapter no view is selected, and the saved palette name stays.
            View selected = colorSpinner.getSelectedView();
            String widgetText = selected == null ? loadClockColor(context, appWidgetId)
                    : ((TextView) selected).getText().toString();
            // The name is saved before the widget is updated and the result returned.
            saveClockColor(context, appWidgetId, widgetText);

            // It is the responsibility of the configuration activity to update the app widget
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ClockWidget.updateAppWidget(context, appWidgetManager, appWidgetId);

            // Make sure we pass back the original appWidgetId
            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            setResult(RESULT_OK, resultValue);
            finish();
        }
    };

    /**
     * Does nothing below API 21, where Window.setStatusBarColor does not exist. The flag is needed
     * for the status bar colour to take effect.
     */
    void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
