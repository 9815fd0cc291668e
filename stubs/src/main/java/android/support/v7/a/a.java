// Stand-in for the support library's ActionBar (shrunken name a), wrapping android.app.ActionBar.
package android.support.v7.a;

import android.app.ActionBar;

public class a {
    private final ActionBar bar;

    a(ActionBar bar) {
        this.bar = bar;
    }

    /** Shows Up. */
    public void a(boolean show) {
        bar.setDisplayHomeAsUpEnabled(show);
    }

    /** Shows the title. */
    public void b(boolean show) {
        bar.setDisplayShowTitleEnabled(show);
    }

    public void a(CharSequence title) {
        bar.setTitle(title);
    }
}
