/*
 * Packs a list of palette swatches into a bundle of hex color strings and broadcasts it as a
 * Tasker query request aimed at ConditionEditActivity. Each swatch fills two adjacent keys, its
 * RGB color and its text color, so swatchKeys is read in pairs while the swatch list is read one
 * entry per pair. One static intent is reused across calls, so it is reset before each new bundle
 * is attached.
 */
package com.talrotia.themeutil.kolorette.tasker.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talrotia.themeutil.kolorette.palette.SwatchInfo;
import com.talrotia.themeutil.kolorette.tasker.IntentHelper;
import com.talrotia.themeutil.kolorette.tasker.ui.ConditionEditActivity;
import com.talrotia.themeutil.kolorette.util.AppUtils;

import java.util.List;

/**
 * Provides convenience functions for broadcasting condition results.
 */
public class ConditionBroadcaster {

    /**
     * Intent used to broadcast a query to Tasker.
     */
    protected static final Intent                      queryIntent = new Intent(
                                                                           "com.twofortyfouram.locale.intent.action.REQUEST_QUERY")
                                                                           .putExtra(
                                                                                   "com.twofortyfouram.locale.intent.extra.ACTIVITY",
                                                                                   ConditionEditActivity.class
                                                                                           .getName());

    /**
     * Keys for swatches of interest
     */

    public static final String[] swatchKeys  = { "PROMINENT", "PROMINENTTEXT", "VIBRANT", "VIBRANTTEXT",
                                                "DARKVIBRANT", "DARKVIBRANTTEXT", "LIGHTVIBRANT", "LIGHTVIBRANTTEXT",
                                                "MUTED", "MUTEDTEXT", "DARKMUTED", "DARKMUTEDTEXT", "LIGHTMUTED",
                                                "LIGHTMUTEDTEXT" };

    /**
     * Broadcast a condition request, which contains colorbundle
     */
    public static void broadcastCondition(Context cxt, String source, List<SwatchInfo> swatches) {
        // The shared intent may still carry extras from an earlier call, so it goes through
        // IntentHelper.resetIntent before the new bundle is put on it.
        IntentHelper.resetIntent(queryIntent);
        Bundle colorBundle = new Bundle();
        colorBundle.putString("com.talrotia.kolorette.tasker.CONDITION_SOURCE", source);
        int swatchIndex = 0;

        // Each pass handles two keys: i covers the RGB key and the ++i below covers its text key,
        // while swatchIndex moves by one, so the list needs at least seven entries. Example: the
        // first pass writes PROMINENT and PROMINENTTEXT from swatches[0], then i becomes 2 and
        // VIBRANT reads swatches[1].
        for(int i=0;i < swatchKeys.length;i++){
            String key = swatchKeys[i];
            // A null swatch yields empty strings for both of its keys instead of hex values.
            String valuergb = (swatches.get(swatchIndex) == null) ? ""
                    : AppUtils.toHexColor(swatches.get(swatchIndex).getRgb());
            String valuetext = (swatches.get(swatchIndex) == null) ? ""
                    : AppUtils.toHexColor(swatches.get(swatchIndex).getTextColor());
            colorBundle.putString(key, valuergb);
            colorBundle.putString(swatchKeys[++i], valuetext);
            swatchIndex++;
        }
        IntentHelper.putBundle(queryIntent, colorBundle);
        cxt.sendBroadcast(queryIntent);
    }
}
