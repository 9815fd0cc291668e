/*
 * Publishes each swatch's colours as Zooper variables through broadcast intents, plus one variable
 * holding the album art path. sendPalette picks the key table for the source with keysFor, sends a
 * body and a text variable for each non-null swatch, and then sends K_ALBUM.
 */
package com.talrotia.themeutil.kolorette.extractor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talrotia.themeutil.kolorette.constants.Constants;
import com.talrotia.themeutil.kolorette.palette.SwatchInfo;
import com.talrotia.themeutil.kolorette.util.AppUtils;

import java.util.List;

class ZooperBroadcaster {
    public static void sendPalette(Context context, String source, List<SwatchInfo> swatches){
        String[][] keys = keysFor(source);

        // fire the broadcasts
        for (int i = 0; i < swatches.size(); i++) {
            SwatchInfo swatch = swatches.get(i);
            if (swatch != null) {
                ZooperBroadcaster.sendVariable(context, keys[i][0], AppUtils.toHexColor(swatch.getRgb()));
                ZooperBroadcaster.sendVariable(context, keys[i][1], AppUtils.toHexColor(swatch.getTextColor()));
            }
        }
        // Sent for every source, not only album art.
        sendAlbumArt(context);
    }

    /**
     * The source's key table; PaletteBroadcaster sends Kustom the same variables.
     */
    static String[][] keysFor(String source) {
        String[][] keys = null;

        // A source name that matches none of the four leaves keys null.
        if (source.equalsIgnoreCase("WALLPAPER"))
            keys = Constants.WALLPAPER_KEYS;
        else if (source.equalsIgnoreCase("ALBUMART"))
            keys = Constants.ALBUMART_KEYS;
        else if (source.equalsIgnoreCase("IMAGE"))
            keys = Constants.IMAGE_KEYS;
        else if (source.equalsIgnoreCase("MUZEI"))
            keys = Constants.MUZEI_KEYS;

        return keys;
    }

    private static void sendAlbumArt(Context context) {
        ZooperBroadcaster.sendVariable(context, "K_ALBUM", Constants.ALBUMART_PATH);
    }

    /**
     * Each call sends one broadcast, so a palette with no null entries costs 15 of them: 7
     * swatches times 2, plus K_ALBUM. The variable name and text travel in a nested bundle along
     * with a version code of 1.
     */
    private static void sendVariable(Context context, String variable, String text) {
        Intent intent = new Intent("org.zooper.zw.action.TASKERVAR");
        Bundle bundle = new Bundle();
        bundle.putInt("org.zooper.zw.tasker.var.extra.INT_VERSION_CODE", 1);
        bundle.putString("org.zooper.zw.tasker.var.extra.STRING_VAR", variable);
        bundle.putString("org.zooper.zw.tasker.var.extra.STRING_TEXT", text);
        intent.putExtra("org.zooper.zw.tasker.var.extra.BUNDLE", bundle);
        context.sendBroadcast(intent);
    }

}
