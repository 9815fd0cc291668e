/*
 * Bitmap helpers: render a drawable to a bitmap, shrink a bitmap to fit the screen, or scale it to
 * a given width.
 */
package com.talrotia.themeutil.kolorette.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

public class BitmapUtils {

    /**
     * A new ARGB_8888 bitmap of the drawable at its intrinsic size, which the caller may recycle.
     * Null for null.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null)
            return null;
        // The drawable needs a positive intrinsic width and height, since createBitmap rejects
        // sizes of zero or less, and a ColorDrawable reports -1.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Always a new ARGB_8888 bitmap, so the caller's bitmap survives a recycle of the result. It is
     * scaled down, aspect kept, to fit the screen when larger.
     */
    public static Bitmap prepareBitmap(Context context, Bitmap bitmap) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: a 2160x3840 image on a 1080x1920 screen gives min(1, 0.5, 0.5) = 0.5 and
        // becomes 1080x1920; a 500x500 image gives min(1, 2.16, 3.84) = 1 and keeps its size.
        float scale = Math.min(1f, Math.min((float) metrics.widthPixels / bitmap.getWidth(),
                (float) metrics.heightPixels / bitmap.getHeight()));
        // Math.max(1, ...) stops a very thin image from rounding to a zero dimension, which
        // createBitmap would reject.
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(bitmap, null, new Rect(0, 0, width, height),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /**
     * Scaled to the given width, aspect kept.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, boolean filter) {
        // Height is round(h * width / w) in float: a 400x300 bitmap scaled to width 200 gives
        // height 150.
        int height = Math.round((float) bitmap.getHeight() * width / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, width, height, filter);
    }
}
