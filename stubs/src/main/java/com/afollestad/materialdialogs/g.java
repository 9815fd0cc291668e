// Stand-in for Material Dialogs' button callback.
package com.afollestad.materialdialogs;

public interface g {

    /** Runs when the positive button is pressed; the dialog closes after it. */
    void a(e dialog);
}
