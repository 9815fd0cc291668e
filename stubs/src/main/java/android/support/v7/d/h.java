// Stand-in for the support library's Palette.Swatch (shrunken name h): a colour and its population.
package android.support.v7.d;

public class h {
    private final int rgb;
    private final int population;

    h(int rgb, int population) {
        this.rgb = rgb;
        this.population = population;
    }

    /** The opaque RGB colour. */
    public int a() {
        return rgb;
    }

    /** The number of pixels this colour stands for. */
    public int c() {
        return population;
    }

    /** A text colour readable on the RGB colour: dark on light colours, light on dark ones. */
    public int d() {
        // Fixed luma cut at 150 with fixed alpha, unlike the library, which picks the lowest alpha
        // that gives enough contrast.
        int luma = (299 * ((rgb >> 16) & 0xff) + 587 * ((rgb >> 8) & 0xff) + 114 * (rgb & 0xff)) / 1000;
        return luma > 150 ? 0xde000000 : 0xdeffffff;
    }
}
