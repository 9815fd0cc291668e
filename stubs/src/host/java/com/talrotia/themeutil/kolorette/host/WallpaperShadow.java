package com.talrotia.themeutil.kolorette.host;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWallpaperManager;

/**
 * Host addition: Robolectric's wallpaper shadow keeps the bitmap given to setBitmap but its
 * getDrawable() returns null; this one returns that bitmap, as a device does.
 */
@Implements(WallpaperManager.class)
public class WallpaperShadow extends ShadowWallpaperManager {

    @Implementation
    protected Drawable getDrawable() {
        Bitmap bitmap = getBitmap(WallpaperManager.FLAG_SYSTEM);
        return bitmap == null ? null
                : new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), bitmap);
    }
}
