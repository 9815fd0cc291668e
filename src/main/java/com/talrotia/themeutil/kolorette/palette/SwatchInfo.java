/*
 * Copies two colour ints from a swatch at construction and exposes them through getters; with no
 * setters, the values never change afterward.
 */
package com.talrotia.themeutil.kolorette.palette;

import android.support.v7.d.h;

public class SwatchInfo {
    private int rgb;
    private int textColor;

    /**
     * A null swatch leaves rgb and textColor at 0.
     */
    public SwatchInfo(h swatch) {
        if (swatch != null) {
            rgb = swatch.a();
            textColor = swatch.d();
        }
    }

    public int getRgb() {
        return rgb;
    }

    public int getTextColor() {
        return textColor;
    }
}
