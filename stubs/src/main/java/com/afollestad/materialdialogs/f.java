// Stand-in for Material Dialogs' dialog builder, on the framework AlertDialog.
package com.afollestad.materialdialogs;

import android.content.Context;
import android.graphics.Typeface;

public class f {

    final Context context;
    CharSequence title;
    CharSequence content;
    CharSequence positiveText;
    g callback;
    boolean progress;
    boolean indeterminate;
    int max;
    int layout;
    boolean wrapInScrollView;

    public f(Context context) {
        this.context = context;
    }

    public f a(CharSequence title) {
        this.title = title;
        return this;
    }

    public f a(int title) {
        return a(context.getText(title));
    }

    public f b(CharSequence content) {
        this.content = content;
        return this;
    }

    public f b(int content) {
        return b(context.getText(content));
    }

    /** The positive button's text. */
    public f c(int positiveText) {
        this.positiveText = context.getText(positiveText);
        return this;
    }

    public f a(g callback) {
        this.callback = callback;
        return this;
    }

    /** Shows a progress bar. */
    public f a(boolean indeterminate, int max) {
        progress = true;
        this.indeterminate = indeterminate;
        this.max = max;
        return this;
    }

    /** A custom view inflated from the layout, in a ScrollView if asked. */
    public f a(int layout, boolean wrapInScrollView) {
        this.layout = layout;
        this.wrapInScrollView = wrapInScrollView;
        return this;
    }

    /** Builds and shows the dialog. */
    public e f() {
        e dialog = new e(this);
        dialog.show();
        return dialog;
    }

    public Context a() {
        return context;
    }

    /** The gravity of list items. */
    public d b() {
        // Always START, and there is no setter, unlike the library's itemsGravity option.
        return d.START;
    }

    /** The text colour of list items. */
    public int c() {
        return com.afollestad.materialdialogs.b.a.a(context, android.R.attr.textColorPrimary);
    }

    /** The regular typeface. */
    public Typeface d() {
        // Always the default typeface, with no setter, unlike the library's typeface option.
        return Typeface.DEFAULT;
    }
}
