/*
 * Draws the search bar as a bitmap: a rounded rectangle in the background color, with a label and
 * a microphone icon in the text color. The constructor sizes the bitmap from dimension resources
 * and sets up one anti-aliased paint with a shadow. renderBitmap clears and redraws that same
 * bitmap on each call and returns it.
 */
package com.talrotia.themeutil.kolorette.widgets.search;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.talrotia.themeutil.kolorette.R;
import com.talrotia.themeutil.kolorette.util.AppUtils;
import com.mikepenz.iconics.IconicsDrawable;

public class SearchWidgetRenderer {

    private final Bitmap bitmap;
    private final Canvas canvas;
    private final int backgroundColor;
    private final Paint paint;
    private final int textColor;
    private float width;
    private float height;
    private Context context;
    public SearchWidgetRenderer( Context context, int backgroundColor,
                                 int textColor) {

        this.context = context;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;

        // Must run before the bitmap is created and the shadow is set, since it fills width,
        // height, shadowRadius and cornerRadius.
        loadDimensions(this.context.getResources() );

        this.bitmap = Bitmap.createBitmap(Math.round(this.width),
                Math.round(this.height), Bitmap.Config.ARGB_8888);
        this.canvas = new Canvas(this.bitmap);


        this.paint = new Paint();
        this.paint.setAntiAlias(true);

        this.paint.setShadowLayer(this.shadowRadius, 0f, 0f,
                context.getResources().getColor(R.color.widget_shadow_color) );
    }

    private void loadDimensions( Resources res) {
        this.width = res.getDimension(R.dimen.widget_search_width);
        this.height = res.getDimension(R.dimen.widget_search_height);

        this.shadowRadius = res
                .getDimension(R.dimen.widget_analog_shadow_radius);
        cornerRadius = res.getDimension(R.dimen.widget_search_corner);

    }

    public Bitmap renderBitmap() {
        // CLEAR wipes the previous render, leaving the corners outside the rounded rectangle
        // transparent.
        this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        this.paint.setColor( backgroundColor );
        this.paint.setStyle(Paint.Style.FILL);
        // The shared paint's shadow applies to this rectangle and to the label; the icon is drawn
        // with a null paint and gets none.
        this.canvas.drawRoundRect( new RectF(0,0,this.width,this.height), cornerRadius, cornerRadius, this.paint);

        this.paint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        this.paint.setTextSize(AppUtils.dpToPx(18) );
        this.paint.setColor( textColor );

        drawLabel( canvas, paint, "Google");
        drawMicIcon( canvas, paint );

        return this.bitmap;
    }

    private void drawMicIcon( Canvas canvas, Paint paint ) {
        Bitmap micIcon = new IconicsDrawable( this.context )
                .a(com.mikepenz.google_material_typeface_library.a.gmd_keyboard_voice)
                .a(this.textColor)
                .i(18).b();
        // No clip is set, so the clip bounds are the whole rounded bitmap size.
        int iconAreaHeight = canvas.getClipBounds().height();

        int drawableWidth = micIcon.getWidth();
        int drawableHeight = micIcon.getHeight();

        // Right-aligns the icon with a 15 dp margin; for example, a 300 px bitmap, a 45 px margin
        // and a 54 px icon give left 201.
        float left = canvas.getClipBounds().width() - AppUtils.dpToPx(15) - drawableWidth;
        float top =  (((float)iconAreaHeight) /2) - (drawableHeight/2);

        canvas.drawBitmap( micIcon, left, top, null);

    }

    private void drawLabel( Canvas canvas, Paint paint, String text) {
        int iconAreaHeight = canvas.getClipBounds().height();
        int iconAreaWidth = canvas.getClipBounds().width();

        Rect bound = new Rect();

        paint.setTextAlign( Paint.Align.LEFT);
        paint.getTextBounds(text, 0, text.length(),bound);

        // Centers the text bounds vertically. For example, with height 48 and bounds top -14,
        // bottom 4, y = 24 + 9 - 4 = 29, so the glyphs span 15 to 33 around 24.
        canvas.drawText( text,
                0 + AppUtils.dpToPx(15),
                (iconAreaHeight / 2f) + (bound.height() / 2f) - bound.bottom,
                paint);
    }

    private float shadowRadius;

    private float cornerRadius;
}
