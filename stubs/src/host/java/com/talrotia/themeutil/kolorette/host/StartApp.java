package com.talrotia.themeutil.kolorette.host;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrotia.themeutil.kolorette.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host: Robolectric plays the device. It sets the wallpaper (the PNG named by
 * -Dwallpaper, else a generated one of colour blocks), launches MainActivity as the launcher does,
 * waits for the extraction, writes a screenshot to target/start/screen.png (or -Dscreenshot) and
 * prints the texts on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        String path = System.getProperty("wallpaper");
        Bitmap wallpaper = path == null || path.isEmpty() ? blocks() : BitmapFactory.decodeFile(path);
        if (wallpaper == null) {
            throw new IllegalArgumentException("Cannot read wallpaper " + path);
        }
        WallpaperManager.getInstance(RuntimeEnvironment.getApplication()).setBitmap(wallpaper);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        settle();

        View root = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        String out = System.getProperty("screenshot", "target/start/screen.png");
        new File(out).getAbsoluteFile().getParentFile().mkdirs();
        FileOutputStream stream = new FileOutputStream(out);
        screen.compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();

        List<String> texts = new ArrayList<String>();
        collectTexts(root, texts);
        System.out.println("Screenshot: " + new File(out).getAbsolutePath());
        for (String text : texts) {
            System.out.println(text);
        }
    }

    /** Lets background extraction finish and the main thread run what it posted. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /** A default wallpaper: blocks of saturated, dark, light and muted colours. */
    private static Bitmap blocks() {
        int[] colours = {0xFFE53935, 0xFF0D2A6B, 0xFFF8BBD0, 0xFF607D8B, 0xFF1B5E20, 0xFFD7CCC8};
        int[] widths = {120, 60, 40, 30, 20, 30};
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        int left = 0;
        for (int i = 0; i < colours.length; i++) {
            paint.setColor(colours[i]);
            canvas.drawRect(left, 0, left + widths[i], 200, paint);
            left += widths[i];
        }
        return bitmap;
    }
}
