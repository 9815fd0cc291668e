/*
 * Fans one palette out, in fixed order, to the Zooper variables, PaletteBroadcaster and
 * ConditionBroadcaster, each receiving the same source name and list.
 */
package com.talrotia.themeutil.kolorette.extractor;

import android.content.Context;

import com.talrotia.themeutil.kolorette.palette.SwatchInfo;
import com.talrotia.themeutil.kolorette.tasker.action.ConditionBroadcaster;

import java.util.List;

public class PaletteDispatcher {
    /**
     * Called from PaletteBuilder.dispatchResults only after source and context have been checked
     * for null.
     */
    public static void dispatch(String source, List<SwatchInfo> paletteList, Context context){
        ZooperBroadcaster.sendPalette(context, source, paletteList);
        PaletteBroadcaster.broadcastPalette(context, source, paletteList);
        ConditionBroadcaster.broadcastCondition(context, source, paletteList);
    }
}
