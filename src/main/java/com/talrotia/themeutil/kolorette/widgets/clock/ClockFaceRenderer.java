/*
 * Renders a simple analog clock face into one reusable square ARGB bitmap: a filled circle plus
 * hour and minute hands. All sizes come from dimension resources, and everything is drawn with one
 * anti-aliased paint that carries a shadow. Dimensions must load before the bitmap is created,
 * since its side comes from analogSize. Each render call reads the current time, clears and
 * redraws the same bitmap, and returns that same instance. A caller keeping an earlier result
 * therefore sees it overwritten.
 */
package com.talrotia.themeutil.kolorette.widgets.clock;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.text.format.Time;

import com.talrotia.themeutil.kolorette.R;

/**
 * Draws the clock hands and returns a bitmap to set as the ImageView's source.
 */
class ClockFaceRenderer {

    private final Time time;
    private final Bitmap bitmap;
    private final Canvas canvas;
    private final Paint paint;

    private final int handColor;
    private final int circleColor;

    private float analogSize;
    private float shadowRadius;
    private float borderRadius;

    private float hourHeight;
    private float hourNegativeLength;

    private float minuteHeight;
    private float minuteNegativeLength;

    private float handWidth;

    public ClockFaceRenderer(Resources resources, int circleColor, int handColor) {
        loadDimensions(resources);

        time = new Time();

        // The side is analogSize rounded, so 120.4 px gives a 120 x 120 bitmap.
        bitmap = Bitmap.createBitmap(Math.round(analogSize), Math.round(analogSize), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        paint = new Paint();
        paint.setAntiAlias(true);

        this.handColor = handColor;
        this.circleColor = circleColor;

        // The shadow applies to everything drawn with this paint, circle and hands alike, centred
        // with no offset.
        paint.setShadowLayer(shadowRadius, 0f, 0f, resources.getColor(R.color.widget_shadow_color));
    }

    public Bitmap render() {
        final float centerX = analogSize / 2f;
        final float centerY = centerX;

        time.setToNow();

        // Clear all the previous drawings
        canvas.drawColor(android.graphics.Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        paint.setColor(circleColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX, centerY, borderRadius, paint);

        // Draw the clock hands
        paint.setColor(handColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(handWidth);

        // save and restore keep this rotation from also turning the minute hand.
        canvas.save();
        // 30 degrees per hour plus half a degree per minute, where minute / 2 is integer division.
        // At 3:45 that is 90 + 22 = 112 degrees. Time.hour runs 0 to 23, and angles past 360
        // simply wrap.
        canvas.rotate((time.hour * 30) + (time.minute / 2), centerX, centerY);
        // The hand runs hourHeight above the centre and hourNegativeLength past it, so it
        // overhangs the pivot.
        canvas.drawLine(centerX, centerY - hourHeight, centerX, centerY + hourNegativeLength, paint);
        canvas.restore();

        canvas.save();
        // 6 degrees per minute, so 45 minutes gives 270 degrees, pointing at nine.
        canvas.rotate(time.minute * 6, centerX, centerY);
        canvas.drawLine(centerX, centerY - minuteHeight, centerX, centerY + minuteNegativeLength, paint);
        canvas.restore();

        return bitmap;
    }

    private void loadDimensions(Resources resources) {
        analogSize = resources.getDimension(R.dimen.widget_analog_size);
        shadowRadius = resources.getDimension(R.dimen.widget_analog_shadow_radius);
        borderRadius = resources.getDimension(R.dimen.widget_analog_border_radius);
        resources.getDimension(R.dimen.widget_analog_border_width);
        hourHeight = resources.getDimension(R.dimen.widget_analog_hour_height);
        hourNegativeLength = resources.getDimension(R.dimen.widget_analog_hour_height_negative);
        minuteHeight = resources.getDimension(R.dimen.widget_analog_minute_height);
        minuteNegativeLength = resources.getDimension(R.dimen.widget_analog_minute_height_negative);
        handWidth = resources.getDimension(R.dimen.widget_analog_hands_width);
    }
}
