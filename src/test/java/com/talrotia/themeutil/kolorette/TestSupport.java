package com.talrotia.themeutil.kolorette;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the jobs' tests share: known pictures, the wallpaper, waiting for AsyncTasks, and the
 * broadcasts the app sent.
 */
public final class TestSupport {

    public static final int RED = 0xFFE53935;
    public static final int DARK_BLUE = 0xFF0D2A6B;
    public static final int PALE_GREY = 0xFFD0D0D0;

    /** Half saturated red, three tenths dark blue, a fifth pale grey: 100 x 100. */
    public static Bitmap blocks() {
        return blocks(new int[]{RED, DARK_BLUE, PALE_GREY}, new int[]{50, 30, 20});
    }

    /** Vertical stripes of the given colours and widths (in px, 100 high). */
    public static Bitmap blocks(int[] colours, int[] widths) {
        int width = 0;
        for (int w : widths) {
            width += w;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        int left = 0;
        for (int i = 0; i < colours.length; i++) {
            paint.setColor(colours[i]);
            canvas.drawRect(left, 0, left + widths[i], 100, paint);
            left += widths[i];
        }
        return bitmap;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void setWallpaper(Bitmap bitmap) throws IOException {
        WallpaperManager.getInstance(app()).setBitmap(bitmap);
    }

    /** Runs the main looper and waits for AsyncTasks until both are idle. */
    public static void settle() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int quiet = 0, i = 0; quiet < 3 && i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) {
                quiet = 0;
            } else {
                quiet++;
            }
            Thread.sleep(10);
        }
    }

    /** The broadcasts sent so far with this action. */
    public static List<Intent> sent(String action) {
        List<Intent> found = new ArrayList<Intent>();
        for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                found.add(intent);
            }
        }
        return found;
    }

    private TestSupport() {
    }
}
