// Stand-in for the design library's Snackbar: shows its message as a Toast.
package android.support.design.widget;

import android.view.View;
import android.widget.Toast;

public class Snackbar {
    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;

    private final Toast toast;

    private Snackbar(Toast toast) {
        this.toast = toast;
    }

    /**
     * Only the view's context is used; the library instead attaches its bar to an ancestor of the
     * view.
     */
    public static Snackbar make(View view, CharSequence text, int duration) {
        return new Snackbar(Toast.makeText(view.getContext(), text, duration));
    }

    /** Shows the message. */
    public void a() {
        toast.show();
    }
}
