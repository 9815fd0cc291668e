// Stand-in for Material Dialogs' list item: an icon and a title.
package com.afollestad.materialdialogs.a;

import android.graphics.drawable.Drawable;

public class b {

    private final Drawable icon;
    private final CharSequence title;

    public b(Drawable icon, CharSequence title) {
        this.icon = icon;
        this.title = title;
    }

    public Drawable a() {
        return icon;
    }

    public CharSequence b() {
        return title;
    }
}
