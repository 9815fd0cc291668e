/*
 * Drives the clock widget's configuration screen under Robolectric against the colour-block
 * wallpaper from TestSupport. A test opens ClockWidgetConfigureActivity for a widget id and lets
 * settle() finish the background extraction. It then reads pixels of the wallpaper view, the
 * preview and the widget to see which swatch colour the clock was drawn in. The main test runs the
 * whole path: choosing a swatch, Done, the update service redrawing on a time tick, and deletion
 * resetting the saved choice. The others cover Done pressed while holdTasks holds extraction back,
 * and leaving by Back or with no id.
 */
package com.talrotia.themeutil.kolorette.widgets.clock;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import com.talrotia.themeutil.kolorette.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Calendar;
import java.util.concurrent.CountDownLatch;

import static android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID;
import static com.talrotia.themeutil.kolorette.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClockWidgetTest {

    /**
     * Reads the bitmap an ImageView shows; the casts throw unless the preview or widget view holds
     * a BitmapDrawable, so the clock must reach these views as a bitmap.
     */
    private static Bitmap face(View image) {
        return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap();
    }

    /**
     * Sets the clock to noon with the given minute and zero seconds in the default time zone, so
     * only the minute differs between calls; setTime(20) puts the minute a third of the way round
     * the face.
     */
    private static void setTime(int minute) {
        Calendar now = Calendar.getInstance();
        now.set(2030, Calendar.JANUARY, 1, 12, minute, 0);
        SystemClock.setCurrentTimeMillis(now.getTimeInMillis());
    }

    /**
     * setup() runs create, start and resume; settle() then lets extraction finish and the main
     * thread apply its results, so spinner, preview and wallpaper view are filled before any
     * assertion.
     */
    private static ClockWidgetConfigureActivity configure(Intent intent) throws Exception {
        ClockWidgetConfigureActivity activity = Robolectric.buildActivity(ClockWidgetConfigureActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    @Test
    public void configuringPlacesTheClockInTheChosenSwatchAndTicksMoveItsHands() throws Exception {
        setWallpaper(blocks());
        setTime(0);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app()));
        int id = widgets.createWidget(ClockWidget.class, R.layout.clock_widget);
        // Creating the widget makes its provider start the update service; the start intent is
        // taken now and used after Done to create the service by hand.
        Intent updates = shadowOf(app()).getNextStartedService();
        ClockWidgetConfigureActivity activity = configure(new Intent().putExtra(EXTRA_APPWIDGET_ID, id));

        // Pixel (10, 50) lies in the red block on the left of the wallpaper, so this view shows
        // the wallpaper itself.
        assertEquals(RED, face(activity.wallpaperImage).getPixel(10, 50));
        assertEquals(7, activity.colorSpinner.getCount());
        assertEquals("Muted Light", activity.colorSpinner.getItemAtPosition(6));
        View preview = activity.findViewById(R.id.w_confg_clock_preview);
        // Before any choice the clock's circle at (32, 60) is red; selecting entry 2 and settling
        // redraws it in dark blue.
        assertEquals(RED, face(preview).getPixel(32, 60));
        activity.colorSpinner.setSelection(2);
        settle();
        assertEquals(DARK_BLUE, face(preview).getPixel(32, 60));

        // Done returns RESULT_OK with the same widget id and finishes, and by then the widget view
        // shows the face in the chosen colour.
        activity.addButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(id, shadowOf(activity).getResultIntent().getIntExtra(EXTRA_APPWIDGET_ID, -1));
        assertTrue(activity.isFinishing());
        // Noon: the circle left of the centre, the minute hand straight up.
        assertEquals(DARK_BLUE, face(widgets.getViewFor(id)).getPixel(32, 60));
        // (60, 22) lies on that hand, which is checked only by a green channel above 200 rather
        // than by an exact colour.
        assertTrue(Color.green(face(widgets.getViewFor(id)).getPixel(60, 22)) > 200);

        assertEquals(ClockWidget.ClockWidgetUpdateService.class.getName(), updates.getComponent().getClassName());
        // Robolectric records a started service without running it, so the service is created from
        // the captured intent to have something handle the tick broadcast below.
        Robolectric.buildService(ClockWidget.ClockWidgetUpdateService.class, updates).create();
        // Twenty minutes on, the pixel the hand covered at noon reads dark blue after the tick's
        // redraw, which shows the face was drawn again for the new minute.
        setTime(20);
        app().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        settle();
        assertEquals(DARK_BLUE, face(widgets.getViewFor(id)).getPixel(60, 22));

        // The delete broadcast goes straight to the widget's provider; after it, loading for that
        // id gives Prominent instead of the chosen swatch.
        widgets.getAppWidgetProviderFor(id).onReceive(app(),
                new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(EXTRA_APPWIDGET_ID, id));
        assertEquals("Prominent", ClockWidgetConfigureActivity.loadClockColor(app(), id));
    }

    @Test
    public void doneBeforeExtractionKeepsTheSavedSwatch() throws Exception {
        setWallpaper(blocks());
        int id = shadowOf(AppWidgetManager.getInstance(app())).createWidget(ClockWidget.class, R.layout.clock_widget);
        ClockWidgetConfigureActivity.saveClockColor(app(), id, "Vibrant Dark");
        CountDownLatch extraction = holdTasks();
        ClockWidgetConfigureActivity early = Robolectric.buildActivity(ClockWidgetConfigureActivity.class,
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
        assertEquals("Vibrant Dark", ClockWidgetConfigureActivity.loadClockColor(app(), id));
    }

    @Test
    public void leavingWithoutDoneCancels() throws Exception {
        setWallpaper(blocks());
        ClockWidgetConfigureActivity activity = configure(new Intent().putExtra(EXTRA_APPWIDGET_ID, 5));
        // Back without Done cancels but still returns the widget id, here 5, which needs no widget
        // to have been created.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(5, shadowOf(activity).getResultIntent().getIntExtra(EXTRA_APPWIDGET_ID, -1));
        assertTrue(activity.isFinishing());
        // With no widget id in the intent the screen finishes at once.
        assertTrue(configure(new Intent()).isFinishing());
    }
}
