// Stand-in for MaterialDrawer's item click listener.
package com.mikepenz.materialdrawer;

import android.view.View;

import com.mikepenz.materialdrawer.d.a.a;

public interface f {

    /** Called when an item is clicked; position is its index in the drawer's list. */
    boolean a(View view, int position, a item);
}
