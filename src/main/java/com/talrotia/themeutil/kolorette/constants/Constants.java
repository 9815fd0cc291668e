/*
 * Shared constants for palette extraction: seven display names, two file paths under external
 * storage, and four key tables, one per source, whose rows line up with the swatch list
 * PaletteBuilder.build() returns. ZooperBroadcaster.keysFor picks a table by source name and sends
 * the variables for swatch i under row i.
 */
package com.talrotia.themeutil.kolorette.constants;

import android.os.Environment;

public class Constants {

    /**
     * Same order as the list build() returns: index 0 is the largest swatch, then vibrant, dark
     * vibrant, light vibrant, muted, dark muted and light muted.
     */
    public static final String[] PALETTE_NAMES = {
            "Prominent",
            "Vibrant",
            "Vibrant Dark",
            "Vibrant Light",
            "Muted",
            "Muted Dark",
            "Muted Light"
    };

    /**
     * Evaluated once at class load, and both paths below are built from it.
     */
    private static final String STORAGE_ROOT = Environment.
            getExternalStorageDirectory().getAbsolutePath();

    /**
     * AlbumArtFragment reads its saved cover from this path, and ZooperBroadcaster sends it as the
     * K_ALBUM variable.
     */
    public static final String ALBUMART_PATH = STORAGE_ROOT +
            "/Kolorette/Albumart/Albumart.png";

    /**
     * Same directory layout as the album art path, under a separate Image folder.
     */
    public static final String IMAGE_PATH = STORAGE_ROOT + "/Kolorette/Image/Image.png";

    /**
     * Row i pairs with swatch i. Column 0 carries the RGB value and column 1 the text colour.
     * The letter prefix separates the sources.
     */
    public static final String[][] WALLPAPER_KEYS =
            {
                    {"W_PROMINENT_BODY", "W_PROMINENT_TEXT"},
                    {"W_VIBRANT_BODY", "W_VIBRANT_TEXT"},
                    {"W_DARK_VIBRANT_BODY", "W_DARK_VIBRANT_TEXT"},
                    {"W_LIGHT_VIBRANT_BODY", "W_LIGHT_VIBRANT_TEXT"},
                    {"W_MUTED_BODY", "W_MUTED_TEXT"},
                    {"W_DARK_MUTED_BODY", "W_DARK_MUTED_TEXT"},
                    {"W_LIGHT_MUTED_BODY", "W_LIGHT_MUTED_TEXT"}
            };

    /**
     * Chosen by keysFor when the source is "ALBUMART", compared without regard to case.
     */
    public static final String[][] ALBUMART_KEYS =
            {
                    {"A_PROMINENT_BODY", "A_PROMINENT_TEXT"},
                    {"A_VIBRANT_BODY", "A_VIBRANT_TEXT"},
                    {"A_DARK_VIBRANT_BODY", "A_DARK_VIBRANT_TEXT"},
                    {"A_LIGHT_VIBRANT_BODY", "A_LIGHT_VIBRANT_TEXT"},
                    {"A_MUTED_BODY", "A_MUTED_TEXT"},
                    {"A_DARK_MUTED_BODY", "A_DARK_MUTED_TEXT"},
                    {"A_LIGHT_MUTED_BODY", "A_LIGHT_MUTED_TEXT"}};

    /**
     * Chosen by keysFor when the source is "IMAGE", compared without regard to case.
     */
    public static final String[][] IMAGE_KEYS =
            {
                    {"I_PROMINENT_BODY", "I_PROMINENT_TEXT"},
                    {"I_VIBRANT_BODY", "I_VIBRANT_TEXT"},
                    {"I_DARK_VIBRANT_BODY", "I_DARK_VIBRANT_TEXT"},
                    {"I_LIGHT_VIBRANT_BODY", "I_LIGHT_VIBRANT_TEXT"},
                    {"I_MUTED_BODY", "I_MUTED_TEXT"},
                    {"I_DARK_MUTED_BODY", "I_DARK_MUTED_TEXT"},
                    {"I_LIGHT_MUTED_BODY", "I_LIGHT_MUTED_TEXT"}

            };

    /**
     * Chosen by keysFor when the source is "MUZEI", compared without regard to case.
     */
    public static final String[][] MUZEI_KEYS =
            {
                    {"M_PROMINENT_BODY", "M_PROMINENT_TEXT"},
                    {"M_VIBRANT_BODY", "M_VIBRANT_TEXT"},
                    {"M_DARK_VIBRANT_BODY", "M_DARK_VIBRANT_TEXT"},
                    {"M_LIGHT_VIBRANT_BODY", "M_LIGHT_VIBRANT_TEXT"},
                    {"M_MUTED_BODY", "M_MUTED_TEXT"},
                    {"M_DARK_MUTED_BODY", "M_DARK_MUTED_TEXT"},
                    {"M_LIGHT_MUTED_BODY", "M_LIGHT_MUTED_TEXT"},

            };


}
