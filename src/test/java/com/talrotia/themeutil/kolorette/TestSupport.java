/*
 * Shared fixtures for the Robolectric tests. They draw striped bitmaps with known colour shares,
 * set the emulated wallpaper, make a helper package look installed or live, serve artwork through
 * the content resolver, and read back the broadcasts the app sent. Almost every test calls settle
 * after an action. Extraction runs in AsyncTasks whose results come back through the main looper,
 * so without settle an assertion would read the screen before the palette arrives.
 */
package com.talrotia.themeutil.kolorette;

import android.app.Application;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWallpaperManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.function.Supplier;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: known pictures, the wallpaper, waiting for AsyncTasks, and the
 * broadcasts the app sent.
 */
public final class TestSupport {

    /**
     * Known answers for the tests: their hex values reappear in asserted texts, such as "Body
     * #FFE53935" for RED.
     */
    public static final int RED = 0xFFE53935;
    public static final int DARK_BLUE = 0xFF0D2A6B;
    public static final int PALE_GREY = 0xFFD0D0D0;

    /** Half saturated red, three tenths dark blue, a fifth pale grey: 100 x 100. */
    public static Bitmap blocks() {
        return blocks(new int[]{RED, DARK_BLUE, PALE_GREY}, new int[]{50, 30, 20});
    }

    /** Vertical stripes of the given colours and widths (in px, 100 high). */
    public static Bitmap blocks(int[] colours, int[] widths) {
        // The image width is the sum of the stripe widths, so widths 50, 30 and 20 give 100 px,
        // and each stripe's share of the pixels equals its width in percent.
        int width = 0;
        for (int w : widths) {
            width += w;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        int left = 0;
        // colours and widths are read in pairs by index, so colours must not be longer than
        // widths.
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
        // Goes through WallpaperManager, so the app reads the picture back the same way it reads a
        // real wallpaper.
        WallpaperManager.getInstance(app()).setBitmap(bitmap);
    }

    /** Runs the main looper and waits for AsyncTasks until both are idle. */
    public static void settle() throws InterruptedException {
        // AsyncTask.execute queues work on the serial executor, which hands one task at a time to
        // this pool. Both must be watched to tell that the background work is over.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Stops after three quiet rounds in a row, about 30 ms with nothing running or queued. It
        // also stops after 500 rounds, about five seconds of sleep, so a task that never ends
        // cannot hang the test.
        for (int quiet = 0, i = 0; quiet < 3 && i < 500; i++) {
            // Idling runs posted callbacks such as onPostExecute, which may start further tasks
            // and so reset the quiet count.
            shadowOf(Looper.getMainLooper()).idle();
            // The serial executor keeps its task as mActive until it has run.
            if (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()
                    || ReflectionHelpers.getField(AsyncTask.SERIAL_EXECUTOR, "mActive") != null) {
                quiet = 0;
            } else {
                quiet++;
            }
            Thread.sleep(10);
        }
    }

    /** Holds AsyncTasks on the serial executor back until the returned latch is counted down. */
    public static CountDownLatch holdTasks() {
        // The blocking runnable occupies the serial executor, so every AsyncTask executed after it
        // waits until the latch is counted down. While it is held, settle never sees three quiet
        // rounds and runs to its 500-round limit.
        final CountDownLatch release = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    release.await();
                } catch (InterruptedException ignored) {
                }
            }
        });
        return release;
    }

    public static final String MUZEI = "net.nurik.roman.muzei";

    /** Muzei's provider serves this artwork (the host's part: the stream behind its Uri). */
    public static void muzeiServes(Bitmap artwork) {
        // The PNG is encoded once, and each read gets a fresh stream over the same bytes, so the
        // artwork can be opened any number of times.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        artwork.compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] bytes = png.toByteArray();
        // The registered Uri must match the one the app opens for the current artwork, or the app
        // reads nothing.
        shadowOf(app().getContentResolver()).registerInputStreamSupplier(
                Uri.parse("content://com.google.android.apps.muzei/artwork"), new Supplier<InputStream>() {
                    @Override
                    public InputStream get() {
                        return new ByteArrayInputStream(bytes);
                    }
                });
    }

    /** Muzei is installed; live is whether it is the live wallpaper (a WallpaperInfo naming it). */
    public static void installMuzei(boolean live) throws Exception {
        // Installing the package alone gives the installed-but-not-live case.
        PackageInfo muzei = new PackageInfo();
        muzei.packageName = MUZEI;
        shadowOf(app().getPackageManager()).installPackage(muzei);
        if (live) {
            ResolveInfo service = new ResolveInfo();
            service.serviceInfo = new ServiceInfo();
            service.serviceInfo.packageName = MUZEI;
            // allocateInstance creates the WallpaperInfo without running a constructor, and only
            // mService is then set, so the info names the package as its service's owner. Writing
            // it into the shadow's static wallpaperInfo field makes WallpaperManager report it as
            // the current wallpaper.
            Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            unsafe.setAccessible(true);
            WallpaperInfo info = (WallpaperInfo) ((sun.misc.Unsafe) unsafe.get(null)).allocateInstance(WallpaperInfo.class);
            ReflectionHelpers.setField(info, "mService", service);
            ReflectionHelpers.setStaticField(ShadowWallpaperManager.class, "wallpaperInfo", info);
        }
    }

    /** The broadcasts sent so far with this action. */
    public static List<Intent> sent(String action) {
        // Filters Robolectric's record of every broadcast sent from the application by exact
        // action, in send order.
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
