package com.talrotia.themeutil.kolorette.palette;

import android.support.v7.d.h;

public class SwatchInfo {
    private int rgb;
    // Holds the swatch's text colour (h.d()), which callers draw text in, not its pixel count.
    private int population;

    /**
     * A null swatch leaves rgb and population at 0.
     */
    public SwatchInfo(h swatch) {
        if (swatch != null) {
            rgb = swatch.a();
            population = swatch.d();
        }
    }

    public int getRgb() {
        return rgb;
    }

    public int getPopulation() {
        return population;
    }
}
