/*
 * Turns a list of swatches into two parallel string arrays, one of Kustom variable names and one
 * of hex colour values, and sends both in a single SEND_VAR broadcast under the extension name
 * kolorette.
 */
package com.talrotia.themeutil.kolorette.extractor;

import android.content.Context;
import android.content.Intent;

import com.talrotia.themeutil.kolorette.palette.SwatchInfo;
import com.talrotia.themeutil.kolorette.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the palette to Kustom in one broadcast, under the variable names ZooperBroadcaster uses,
 * so that $br(kolorette,NAME)$ resolves.
 */
class PaletteBroadcaster {

    static void broadcastPalette(Context context, String source, List<SwatchInfo> swatches) {
        // Row i of keys pairs the name for swatch i's colour with the name for its text colour, so
        // keys needs at least swatches.size() rows.
        String[][] keys = ZooperBroadcaster.keysFor(source);

        List<String> names = new ArrayList<>();
        List<String> values = new ArrayList<>();
        // Each non-null swatch adds two entries to both lists, so names and values stay
        // index-aligned: for [A, null, B], rows 0 and 2 give four names and four values.
        for (int i = 0; i < swatches.size(); i++) {
            SwatchInfo swatch = swatches.get(i);
            // A null swatch sends nothing for its row.
            if (swatch != null) {
                names.add(keys[i][0]);
                values.add(AppUtils.toHexColor(swatch.getRgb()));
                names.add(keys[i][1]);
                values.add(AppUtils.toHexColor(swatch.getTextColor()));
            }
        }

        Intent intent = new Intent("org.kustom.action.SEND_VAR");
        intent.putExtra("org.kustom.action.EXT_NAME", "kolorette");
        intent.putExtra("org.kustom.action.VAR_NAME_ARRAY", names.toArray(new String[names.size()]));
        intent.putExtra("org.kustom.action.VAR_VALUE_ARRAY", values.toArray(new String[values.size()]));
        context.sendBroadcast(intent);
    }
}
