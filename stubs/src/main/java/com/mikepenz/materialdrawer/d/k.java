// Stand-in for MaterialDrawer's primary drawer item: icon and name.
package com.mikepenz.materialdrawer.d;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.b;
import com.mikepenz.materialdrawer.d.a.a;

public class k extends a {

    private String name;
    private b icon;
    private int identifier = -1;
    String description;
    int textSize = 16;

    public k a(String name) {
        this.name = name;
        return this;
    }

    public k a(b icon) {
        this.icon = icon;
        return this;
    }

    public k a(int identifier) {
        this.identifier = identifier;
        return this;
    }

    @Override
    public int a() {
        return identifier;
    }

    @Override
    public View createView(Context context) {
        int dp = Math.round(context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(16 * dp, 12 * dp, 16 * dp, 12 * dp);
        ImageView image = new ImageView(context);
        // Whatever icon was set, this IconicsDrawable draws the same filled circle, unlike the
        // Iconics library, which draws that icon's glyph from its font.
        image.setImageDrawable(new IconicsDrawable(context).a(icon).a(0x8A000000).i(24));
        row.addView(image);
        LinearLayout lines = new LinearLayout(context);
        lines.setOrientation(LinearLayout.VERTICAL);
        lines.setPadding(32 * dp, 0, 0, 0);
        lines.addView(label(context, name, textSize, 0xDE000000));
        if (description != null) {
            lines.addView(label(context, description, 12, 0x8A000000));
        }
        row.addView(lines);
        return row;
    }
}
