// Stand-in for the support library's DrawableCompat (shrunken name a): drawable tinting.
package android.support.v4.d.a;

import android.graphics.drawable.Drawable;

public class a {

    /** The drawable made ready to tint. */
    public static Drawable c(Drawable drawable) {
        return drawable.mutate();
    }

    /** Tints the drawable. */
    public static void a(Drawable drawable, int color) {
        drawable.setTint(color);
    }
}
