// Stand-in for the support library's CardView: a frame with a rounded, coloured, raised background.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {

    public CardView(Context context) {
        super(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCardBackgroundColor(int color) {
        GradientDrawable background = new GradientDrawable();
        // Corner radius fixed at 2dp, unlike CardView, which keeps its own corner radius and
        // shadow.
        background.setCornerRadius(2 * getResources().getDisplayMetrics().density);
        background.setColor(color);
        setBackground(background);
    }

    public void setCardElevation(float elevation) {
        setElevation(elevation);
    }
}
