// Stand-in for MaterialDrawer's header builder: a header with an image, the app name and a tagline.
package com.mikepenz.materialdrawer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

public class d_2 {

    private Activity activity;
    private String name;
    private String tagline;
    private ImageView.ScaleType scaleType;

    public d_2 a(Activity activity) {
        this.activity = activity;
        return this;
    }

    public d_2 a(String name) {
        this.name = name;
        return this;
    }

    public d_2 b(String tagline) {
        this.tagline = tagline;
        return this;
    }

    // Display switches for header parts this stand-in does not draw: they change nothing.
    public d_2 a(boolean on) {
        return this;
    }

    public d_2 b(boolean on) {
        return this;
    }

    public d_2 c(boolean on) {
        return this;
    }

    public d_2 a(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    /** The header keeps no saved state. */
    public d_2 a(Bundle savedInstanceState) {
        return this;
    }

    public a_2 a() {
        return new a_2(activity, name, tagline, scaleType);
    }
}
