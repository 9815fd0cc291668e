// Stand-in for Glide: with(context).load(resource).c().into(view) shows the drawable resource in
// the view, at once, on the caller's thread. One class serves the whole chain.
package com.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

public class Glide {

    private int resource;

    public static Glide with(Context context) {
        return new Glide();
    }

    public Glide load(int resource) {
        this.resource = resource;
        return this;
    }

    /** A display option of the request: the view's own scale type applies. */
    public Glide c() {
        return this;
    }

    public void into(ImageView view) {
        view.setImageResource(resource);
    }
}
