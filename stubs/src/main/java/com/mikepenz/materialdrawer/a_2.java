// Stand-in for MaterialDrawer's header: an image over the app name and the tagline.
package com.mikepenz.materialdrawer;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class a_2 {

    final LinearLayout view;
    private final ImageView image;

    a_2(Activity activity, String name, String tagline, ImageView.ScaleType scaleType) {
        int dp = Math.round(activity.getResources().getDisplayMetrics().density);
        view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.VERTICAL);
        image = new ImageView(activity);
        image.setScaleType(scaleType);
        view.addView(image, LinearLayout.LayoutParams.MATCH_PARENT, 160 * dp);
        TextView nameLine = new TextView(activity);
        nameLine.setText(name);
        nameLine.setTextSize(16);
        nameLine.setTypeface(Typeface.DEFAULT_BOLD);
        nameLine.setPadding(16 * dp, 8 * dp, 16 * dp, 0);
        view.addView(nameLine);
        TextView taglineLine = new TextView(activity);
        taglineLine.setText(tagline);
        taglineLine.setPadding(16 * dp, 0, 16 * dp, 8 * dp);
        view.addView(taglineLine);
    }

    /** Shows the drawable as the header image. */
    public void a(Drawable drawable) {
        image.setImageDrawable(drawable);
    }
}
