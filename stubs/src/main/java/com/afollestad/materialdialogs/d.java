// Stand-in for Material Dialogs' gravity of list items.
package com.afollestad.materialdialogs;

import android.view.Gravity;

public enum d {
    START(Gravity.START), CENTER(Gravity.CENTER_HORIZONTAL), END(Gravity.END);

    private final int gravity;

    d(int gravity) {
        this.gravity = gravity;
    }

    /** The android Gravity value. */
    public int a() {
        return gravity;
    }
}
