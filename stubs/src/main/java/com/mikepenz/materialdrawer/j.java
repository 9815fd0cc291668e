// Stand-in for MaterialDrawer's drawer builder.
package com.mikepenz.materialdrawer;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.mikepenz.materialdrawer.d.a.a;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class j {

    private Activity activity;
    private Toolbar toolbar;
    private a_2 header;
    private f listener;
    private final List<a> items = new ArrayList<a>();
    private final List<a> bottomItems = new ArrayList<a>();

    public j a(Activity activity) {
        this.activity = activity;
        return this;
    }

    public j a(Toolbar toolbar) {
        this.toolbar = toolbar;
        return this;
    }

    public j a(a_2 header) {
        this.header = header;
        return this;
    }

    public j a(a... items) {
        Collections.addAll(this.items, items);
        return this;
    }

    public j a(f listener) {
        this.listener = listener;
        return this;
    }

    /** Items listed after all the others. */
    public j b(a... items) {
        Collections.addAll(bottomItems, items);
        return this;
    }

    /** The drawer keeps no saved state. */
    public j a(Bundle savedInstanceState) {
        return this;
    }

    public e_2 b() {
        items.addAll(bottomItems);
        return new e_2(activity, toolbar, header, items, listener);
    }
}
