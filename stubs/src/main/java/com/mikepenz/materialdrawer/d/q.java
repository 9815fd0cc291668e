// Stand-in for MaterialDrawer's section header: a small title, not clickable.
package com.mikepenz.materialdrawer.d;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.mikepenz.materialdrawer.d.a.a;

public class q extends a {

    private String title;

    public q a(String title) {
        this.title = title;
        return this;
    }

    /** A section header has no identifier. */
    @Override
    public int a() {
        return -1;
    }

    @Override
    public View createView(Context context) {
        int dp = Math.round(context.getResources().getDisplayMetrics().density);
        TextView view = label(context, title, 14, 0x8A000000);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setPadding(16 * dp, 16 * dp, 16 * dp, 8 * dp);
        return view;
    }
}
