// Stand-in for the support library's Palette (shrunken name d): picks six target swatches from the
// colours the Builder quantized out of a bitmap.
package android.support.v7.d;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class d {
    // Per target: min, target and max saturation, then min, target and max lightness (HSL).
    // Order: vibrant, light vibrant, dark vibrant, muted, light muted, dark muted.
    private static final float[][] TARGETS = {
            {0.35f, 1f, 1f, 0.3f, 0.5f, 0.7f},
            {0.35f, 1f, 1f, 0.55f, 0.74f, 1f},
            {0.35f, 1f, 1f, 0f, 0.26f, 0.45f},
            {0f, 0.3f, 0.4f, 0.3f, 0.5f, 0.7f},
            {0f, 0.3f, 0.4f, 0.55f, 0.74f, 1f},
            {0f, 0.3f, 0.4f, 0f, 0.26f, 0.45f},
    };

    private final h[] picked = new h[TARGETS.length];

    d(List<h> swatches) {
        int maxPopulation = 1;
        for (h swatch : swatches)
            maxPopulation = Math.max(maxPopulation, swatch.c());
        List<h> used = new ArrayList<h>();
        for (int t = 0; t < TARGETS.length; t++) {
            float[] target = TARGETS[t];
            float best = -1;
            for (h swatch : swatches) {
                float[] sl = saturationLightness(swatch.a());
                if (used.contains(swatch) || sl[0] < target[0] || sl[0] > target[2]
                        || sl[1] < target[3] || sl[1] > target[5])
                    continue;
                float score = 0.3f * (1 - Math.abs(sl[0] - target[1]))
                        + 0.5f * (1 - Math.abs(sl[1] - target[4]))
                        + 0.2f * swatch.c() / maxPopulation;
                if (score > best) {
                    best = score;
                    picked[t] = swatch;
                }
            }
            if (picked[t] != null)
                used.add(picked[t]);
        }
    }

    static float[] saturationLightness(int rgb) {
        float r = ((rgb >> 16) & 0xff) / 255f;
        float g = ((rgb >> 8) & 0xff) / 255f;
        float b = (rgb & 0xff) / 255f;
        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        float lightness = (max + min) / 2;
        float saturation = max == min ? 0 : Math.min(1, (max - min) / (1 - Math.abs(2 * lightness - 1)));
        return new float[]{saturation, lightness};
    }

    /** A builder for the bitmap's palette. */
    public static Builder a(Bitmap bitmap) {
        return new Builder(bitmap);
    }

    /** Vibrant. */
    public h a() {
        return picked[0];
    }

    /** Light vibrant. */
    public h b() {
        return picked[1];
    }

    /** Dark vibrant. */
    public h c() {
        return picked[2];
    }

    /** Muted. */
    public h d() {
        return picked[3];
    }

    /** Light muted. */
    public h e() {
        return picked[4];
    }

    /** Dark muted. */
    public h f() {
        return picked[5];
    }
}
