// Stand-in for the floating action button library's ActionButton: a round ImageButton.
package com.software.shell.fab;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class ActionButton extends ImageButton {

    private int color;
    private int pressedColor;

    public ActionButton(Context context) {
        this(context, null);
    }

    public ActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    /** Shows the button. */
    public void d() {
        setVisibility(VISIBLE);
    }

    /** Hides the button. */
    public void c() {
        setVisibility(GONE);
    }

    public void setButtonColor(int color) {
        this.color = color;
        updateBackground();
    }

    public void setButtonColorPressed(int pressedColor) {
        this.pressedColor = pressedColor;
        updateBackground();
    }

    public void setShadowRadius(float radiusDp) {
        // Mapped to view elevation, unlike the library, which paints its own shadow of this radius
        // around the circle.
        setElevation(radiusDp * getResources().getDisplayMetrics().density);
    }

    // The stand-in shows and hides without animation.
    public void setShowAnimation(a animation) {
    }

    public void setHideAnimation(a animation) {
    }

    private void updateBackground() {
        StateListDrawable background = new StateListDrawable();
        // Without a pressed colour the button keeps its colour when pressed.
        background.addState(new int[]{android.R.attr.state_pressed},
                oval(pressedColor != 0 ? pressedColor : color));
        background.addState(new int[0], oval(color));
        setBackground(background);
    }

    private static GradientDrawable oval(int color) {
        GradientDrawable oval = new GradientDrawable();
        oval.setShape(GradientDrawable.OVAL);
        oval.setColor(color);
        return oval;
    }
}
