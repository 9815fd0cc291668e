// Stand-in for Iconics' IconicsDrawable. The icon font is missing, so every icon is drawn as a
// filled circle, a placeholder, in the set colour and size.
package com.mikepenz.iconics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.mikepenz.iconics.typeface.b;

public class IconicsDrawable extends Drawable {

    private final Context context;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int size = -1;

    public IconicsDrawable(Context context) {
        this.context = context;
    }

    /** The icon: all icons share the placeholder shape. */
    public IconicsDrawable a(b icon) {
        return this;
    }

    public IconicsDrawable a(int color) {
        paint.setColor(color);
        return this;
    }

    public IconicsDrawable i(int sizeDp) {
        size = Math.round(sizeDp * context.getResources().getDisplayMetrics().density);
        return this;
    }

    /** The icon as a bitmap of the set size. */
    public Bitmap b() {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        setBounds(0, 0, size, size);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawOval(new RectF(getBounds()), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
