// Stand-in for MaterialDrawer's drawer item type.
package com.mikepenz.materialdrawer.d.a;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public abstract class a {

    /** The identifier the click listener switches on. */
    public abstract int a();

    /** The item's row in the drawer panel. */
    public abstract View createView(Context context);

    protected static TextView label(Context context, CharSequence text, int sizeSp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        return view;
    }
}
