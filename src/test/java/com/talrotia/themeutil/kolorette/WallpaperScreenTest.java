/*
 * Tests the wallpaper screen's own life cycle: the progress dialog shown while the first
 * extraction runs, a pull-down on the swipe refresh layout that re-extracts after the wallpaper
 * changes, and the error layout shown when no wallpaper is set. touch sends raw MotionEvents at
 * the horizontal centre of a view, so a down, move and up sequence acts as a vertical drag.
 */
package com.talrotia.themeutil.kolorette;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.talrotia.themeutil.kolorette.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperScreenTest {

    static final int SKY_BLUE = 0xFF1E88E5;

    /**
     * Down time, event time and meta state are all zero; only the action and the position matter
     * to the drag.
     */
    private static void touch(View view, int action, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, view.getWidth() / 2f, y, 0));
    }

    @Test
    public void pullDownReExtractsTheChangedWallpaper() throws Exception {
        setWallpaper(blocks());
        // The activity is built step by step, so the dialog can be checked after start, while
        // extraction is still pending, before resume and settle let it finish.
        ActivityController<MainActivity> launch =
                Robolectric.buildActivity(MainActivity.class).create().start();
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(progress.isShowing());
        assertEquals("Extracting...", shadowOf(progress).getTitle());
        MainActivity activity = launch.postCreate(null).resume().visible().get();
        settle();
        assertFalse(progress.isShowing());

        // Seventy percent sky blue takes red's place as the vibrant colour only if the refresh
        // really reads the new wallpaper.
        setWallpaper(blocks(new int[]{SKY_BLUE, PALE_GREY}, new int[]{70, 30}));
        View layout = activity.findViewById(R.id.swipe_refresh_layout);
        touch(layout, MotionEvent.ACTION_DOWN, 10);
        // Drags 200 px down from near the top of the layout, then releases at the same point.
        touch(layout, MotionEvent.ACTION_MOVE, 210);
        touch(layout, MotionEvent.ACTION_UP, 210);
        settle();

        ListView list = (ListView) activity.findViewById(R.id.swatch_list);
        View vibrant = list.getAdapter().getView(1, null, list);
        assertEquals("Body #FF1E88E5",
                ((TextView) vibrant.findViewById(R.id.card_zooper_body)).getText().toString());
    }

    @Test
    public void noWallpaperShowsTheErrorMessage() throws Exception {
        // No wallpaper is set here, so extraction finds nothing: the error layout must show and
        // the progress dialog must be gone.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();

        View error = activity.findViewById(R.id.error_layout);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue(((TextView) error.findViewById(R.id.error_msg)).getText().toString()
                .startsWith("Something went wrong.."));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
