/*
 * Drives the search bar widget's configuration screen under Robolectric. The TestSupport wallpaper
 * is set, SearchWidgetConfigureActivity is opened for a widget id, and settle() lets extraction
 * finish before colours are read from pixels or backgrounds. The main test chooses a swatch,
 * presses Done, checks the saved name and the redrawn widget, clicks the widget to start a web
 * search, and deletes it. The others cover Done during held extraction, leaving without Done, and
 * a bar that takes its colour from served artwork instead of the wallpaper.
 */
package com.talrotia.themeutil.kolorette.widgets.search;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import com.talrotia.themeutil.kolorette.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.concurrent.CountDownLatch;

import static android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID;
import static com.talrotia.themeutil.kolorette.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchWidgetTest {

    /**
     * Samples the bar 8 pixels in from its left edge at half its height; the casts need the view
     * to show a BitmapDrawable.
     */
    private static int leftColour(View image) {
        Bitmap bar = ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap();
        return bar.getPixel(8, bar.getHeight() / 2);
    }

    private static SearchWidgetConfigureActivity configure(Intent intent) throws Exception {
        // setup() runs create, start and resume; settle() then lets the extracted swatches reach
        // the screen before anything is read.
        SearchWidgetConfigureActivity activity = Robolectric.buildActivity(SearchWidgetConfigureActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    @Test
    public void configuringPlacesTheBarInTheChosenSwatch() throws Exception {
        setWallpaper(blocks());
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app()));
        int id = widgets.createWidget(SearchWidget.class, R.layout.search_widget);
        SearchWidgetConfigureActivity activity = configure(new Intent().putExtra(EXTRA_APPWIDGET_ID, id));

        // The wallpaper view shows the wallpaper: (10, 50) is in its red left block.
        assertEquals(RED, ((BitmapDrawable) activity.wallpaperImage.getDrawable()).getBitmap().getPixel(10, 50));
        assertEquals(7, activity.colorSpinner.getCount());
        assertEquals("Muted Light", activity.colorSpinner.getItemAtPosition(6));
        // Before any choice the screen's root is painted dark blue while the preview bar is red,
        // so the two take different swatches.
        assertEquals(DARK_BLUE, ((ColorDrawable) activity.rootLayout.getBackground()).getColor());
        View preview = activity.findViewById(R.id.w_confg_search_preview);
        assertEquals(RED, leftColour(preview));
        // Selecting entry 2 and settling redraws the preview bar in dark blue.
        activity.colorSpinner.setSelection(2);
        settle();
        assertEquals(DARK_BLUE, leftColour(preview));

        // Done saves entry 2 under the name Vibrant Dark, redraws the widget in it, and returns
        // RESULT_OK with the same id.
        activity.addButton.performClick();
        assertEquals("Vibrant Dark", SearchWidgetConfigureActivity.loadSearchPreference(app(), id));
        assertEquals(DARK_BLUE, leftColour(widgets.getViewFor(id)));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(id, shadowOf(activity).getResultIntent().getIntExtra(EXTRA_APPWIDGET_ID, -1));
        assertTrue(activity.isFinishing());

        // Clicking the widget view starts an activity for a web search.
        widgets.getViewFor(id).performClick();
        assertEquals(Intent.ACTION_WEB_SEARCH, shadowOf(app()).getNextStartedActivity().getAction());

        // The delete broadcast goes straight to the provider; afterwards loading for that id gives
        // Prominent instead of the chosen swatch.
        widgets.getAppWidgetProviderFor(id).onReceive(app(),
                new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(EXTRA_APPWIDGET_ID, id));
        assertEquals("Prominent", SearchWidgetConfigureActivity.loadSearchPreference(app(), id));
    }

    @Test
    public void doneBeforeExtractionKeepsTheSavedSwatch() throws Exception {
        setWallpaper(blocks());
        int id = shadowOf(AppWidgetManager.getInstance(app())).createWidget(SearchWidget.class, R.layout.search_widget);
        SearchWidgetConfigureActivity.saveSearchPreference(app(), id, "Vibrant Dark");
        CountDownLatch extraction = holdTasks();
        SearchWidgetConfigureActivity early = Robolectric.buildActivity(SearchWidgetConfigureActivity.class,
                new Intent().putExtra(EXTRA_APPWIDGET_ID, id)).setup().get();
        try {
            early.addButton.performClick();
        } finally {
            // Released in finally so the held work is never left blocked, even if the click
            // throws.
            extraction.countDown();
        }
        settle();
        assertEquals(Activity.RESULT_OK, shadowOf(early).getResultCode());
        assertEquals("Vibrant Dark", SearchWidgetConfigureActivity.loadSearchPreference(app(), id));
    }

    @Test
    public void leavingWithoutDoneCancels() throws Exception {
        setWallpaper(blocks());
        SearchWidgetConfigureActivity activity = configure(new Intent().putExtra(EXTRA_APPWIDGET_ID, 5));
        // Back without Done cancels yet still returns the id, here 5, which needs no created
        // widget; an intent without an id finishes at once.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(5, shadowOf(activity).getResultIntent().getIntExtra(EXTRA_APPWIDGET_ID, -1));
        assertTrue(activity.isFinishing());
        assertTrue(configure(new Intent()).isFinishing());
    }

    @Test
    public void barTakesMuzeiArtworkWhenMuzeiIsLive() throws Exception {
        setWallpaper(blocks());
        installMuzei(true);
        muzeiServes(blocks(new int[]{DARK_BLUE, RED, PALE_GREY}, new int[]{50, 30, 20}));
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app()));
        int id = widgets.createWidget(SearchWidget.class, R.layout.search_widget);
        settle();
        assertEquals(DARK_BLUE, leftColour(widgets.getViewFor(id)));
    }
}
