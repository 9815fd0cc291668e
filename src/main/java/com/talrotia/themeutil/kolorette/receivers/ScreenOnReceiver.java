/*
 * On each broadcast, a background thread copies the current wallpaper drawable into a bitmap,
 * builds its palette under the WALLPAPER source, and then recycles the bitmap.
 */
package com.talrotia.themeutil.kolorette.receivers;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.talrotia.themeutil.kolorette.extractor.PaletteBuilder;
import com.talrotia.themeutil.kolorette.util.BitmapUtils;

/**
 * Registered by KoloretteService for SCREEN_ON: sends the current wallpaper's palette, so the
 * variables follow a changed wallpaper.
 */
public class ScreenOnReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        // onReceive runs on the main thread, so drawing and palette building are moved onto
        // AsyncTask's serial executor.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bmp = BitmapUtils.drawableToBitmap(
                        WallpaperManager.getInstance(context).getDrawable());
                if (bmp != null) {
                    PaletteBuilder.with(bmp, context)
                            .source("WALLPAPER")
                            .build();
                    // Recycled only after build returns, because build reads this bitmap.
                    bmp.recycle();
                }
            }
        });
    }
}
