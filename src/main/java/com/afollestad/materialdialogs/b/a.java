/*
 * Static helpers that read single theme attributes through `obtainStyledAttributes` and recycle
 * the array each time. They also adjust colours, set view backgrounds, and show or hide the soft
 * keyboard for a dialog's view. The alignment reader converts its default to an int code so that
 * it can serve as the attribute fallback, then maps the code back.
 */
package com.afollestad.materialdialogs.b;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.d;
import com.afollestad.materialdialogs.e;
import com.afollestad.materialdialogs.f;

public class a {

    /**
     * Keeps the RGB channels and scales only the alpha, rounded. For example, opaque alpha 255
     * with factor 0.5 gives 127.5, which rounds to 128.
     */
    public static int a(int color, float factor) {
        final int alpha = Math.round(Color.alpha(color) * factor);
        final int red = Color.red(color);
        final int green = Color.green(color);
        final int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    public static int a(Context context, int attr) {
        // Falls back to colour 0 when the attribute is missing.
        return a(context,attr,0);
    }

    public static int a(Context context, int attr, int defValue) {
        final TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return ta.getColor(0, defValue);
        } finally {
            ta.recycle();
        }
    }

    /**
     * Returns null when the attribute does not resolve to a string value.
     */
    public static String b(Context context, int attr) {
        final TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return (String) value.string;
    }

    /**
     * CENTER gives 1, END gives 2, and every other alignment gives 0, which the reader below maps
     * back to START.
     */
    private static int gravityToCode(d alignment) {
        switch (alignment) {
            default:
                return 0;
            case CENTER:
                return 1;
            case END:
                return 2;
        }
    }

    /**
     * A missing attribute round-trips its default. For example, END becomes 2, `getInt` returns 2,
     * and the result is END. Any unknown stored number reads as START.
     */
    public static d a(Context context, int attr,d defAlignment) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            final int ai = ta.getInt(0, gravityToCode(defAlignment));
            switch (ai) {
                default:
                    return d.START;
                case 1:
                    return d.CENTER;
                case 2:
                    return d.END;
            }
        } finally {
            ta.recycle();
        }
    }

    public static Drawable c(Context context, int attr) {
        return resolveDrawable(context, attr, null);
    }

    private static Drawable resolveDrawable(Context context, int attr, Drawable defValue) {
        final TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            final Drawable value = ta.getDrawable(0);
            // When the attribute has no drawable, `defValue` is returned only if it is non-null.
            // Otherwise the null from the array is returned.
            return value != null || defValue == null ? value : defValue;
        } finally {
            ta.recycle();
        }
    }

    public static int d(Context context, int attr) {
        // Returns -1 when the attribute is absent, so callers can tell "unset" apart from 0 px.
        return resolveDimension(context, attr, -1);
    }

    private static int resolveDimension(Context context, int attr, int defValue) {
        final TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return ta.getDimensionPixelSize(0, defValue);
        } finally {
            ta.recycle();
        }
    }

    public static boolean a(Context context, int attr, boolean defValue) {
        final TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return ta.getBoolean(0, defValue);
        } finally {
            ta.recycle();
        }
    }

    public static boolean e(Context context, int attr) {
        return a(context, attr, false);
    }

    public static boolean a(int color){
        // Darkness is 1 minus the weighted luminance over 255. White gives 0, which counts as
        // light. Pure red gives 1 − 0.299 = 0.701, which counts as dark. Exactly 0.5 counts as
        // dark.
        double darkness = 1-(0.299*Color.red(color) + 0.587*Color.green(color) + 0.114*Color.blue(color))/255;
        if(darkness<0.5){
            return false; // It's a light color
        }else{
            return true; // It's a dark color
        }
    }

    @SuppressWarnings("deprecation")
    public static void a(View view, Drawable d) {
        // `setBackground` only exists from API 16, so older versions use the deprecated call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(d);
        } else {
            view.setBackground(d);
        }
    }

    /**
     * The dialog interface must be an `e`, or the cast throws. Nothing happens when `dialog.f()`
     * is null. The work is posted to that view so focus and the keyboard request run on its
     * message queue rather than immediately.
     */
    public static void a(DialogInterface dialogInterface, final f callback) {
        final e dialog = (e) dialogInterface;
        if (dialog.f() != null) {
            dialog.f().post(new Runnable() {
                @Override
                public void run() {
                    dialog.f().requestFocus();
                    // Uses the object from `callback.a()` to look up the input method service, and
                    // skips the request if the service lookup returns null.
                    InputMethodManager imm = (InputMethodManager) callback.a().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(imm != null)
                        imm.showSoftInput(dialog.f(), InputMethodManager.SHOW_IMPLICIT);
                }
            });
        }
    }

    /**
     * Same posting as the method above, but it hides the keyboard using the view's window token
     * with no flags.
     */
    public static void b(DialogInterface dialogInterface, final f callback) {
        final e dialog = (e) dialogInterface;
        if (dialog.f() != null) {
            dialog.f().post(new Runnable() {
                @Override
                public void run() {
                    dialog.f().requestFocus();
                    InputMethodManager imm = (InputMethodManager) callback.a().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(imm != null)
                        imm.hideSoftInputFromWindow(dialog.f().getWindowToken(),0);
                }
            });
        }
    }

}
