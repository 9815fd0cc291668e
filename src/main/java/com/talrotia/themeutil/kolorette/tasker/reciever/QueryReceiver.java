/*
 * Answers Tasker's condition query by comparing the source recorded in the bundle attached to the
 * query with the source the user configured. On a match it exports the stored swatch colors as
 * Tasker variables. onReceive stores that attached bundle in conditionBundle first, and
 * getSourceLabel and buildResultBundle both read it, so they only work after that assignment.
 */
package com.talrotia.themeutil.kolorette.tasker.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talrotia.themeutil.kolorette.tasker.IntentBundles;
import com.talrotia.themeutil.kolorette.tasker.IntentHelper;
import com.talrotia.themeutil.kolorette.tasker.PluginBundles;
import com.talrotia.themeutil.kolorette.tasker.TaskerCapabilities;
import com.talrotia.themeutil.kolorette.tasker.TaskerUtils;
import com.talrotia.themeutil.kolorette.tasker.action.ConditionBroadcaster;

/**
 * Receives and processes query requests from Tasker
 */
public final class QueryReceiver extends BroadcastReceiver {
    /**
     * Keys for variable replacement
     */
    private static final String[] queryKeys = {"%prominent", "%prominenttext", "%vibrant", "%vibranttext",
            "%darkvibrant", "%darkvibranttext", "%lightvibrant", "%lightvibranttext", "%muted", "%mutedtext",
            "%darkmuted", "%darkmutedtext", "%lightmuted", "%lightmutedtext"};
    private Bundle conditionBundle;

    @Override
    public void onReceive(final Context context, Intent intent) {
        // 17 is the starting result, so a wrong action or a source mismatch reports 17. 18 is used
        // when there is no stored bundle or the request code is -1, and 16 only on a source match.
        setResultCode(17);
        if (!"com.twofortyfouram.locale.intent.action.QUERY_CONDITION".equals(intent.getAction()))
            return;
        IntentBundles.isCorruptIntent(intent);
        Bundle bundle = intent.getBundleExtra(
                "com.twofortyfouram.locale.intent.extra.BUNDLE");
        IntentBundles.isCorruptBundle(bundle);

        // check if it is response to stored bundle
        conditionBundle = IntentHelper.getBundle(intent);
        if (conditionBundle == null) {
            setResultCode(18);
        } else if (PluginBundles.isValidBundleWithoutImage(bundle)) {

            String source = bundle.getString("com.talrotia.kolorette.STRING_MESSAGE");

            String sourceColor = getSourceLabel();

            if (IntentHelper.getRequestCode(intent) == -1) {
                setResultCode(18);
            } else {
                if (source.equalsIgnoreCase(sourceColor)) {
                    if (TaskerCapabilities.hostSupportsVariables(intent.getExtras())) {
                        Bundle vars = buildResultBundle();
                        // getResultExtras(true) creates the result extras if none exist yet, so
                        // the variables always have a map to go into.
                        TaskerUtils.setVariables(getResultExtras(true), vars);
                    }
                    setResultCode(16);
                } else {
                    setResultCode(17);
                }
            }
        }
    }

    private String getSourceLabel() {
        String source = conditionBundle.getString("com.talrotia.kolorette.tasker.CONDITION_SOURCE");

        // Maps the stored source to a spinner label: WALLPAPER gives Wallpaper, ALBUMART gives
        // Album Art, MUZEI gives Muzei, and anything else, for example IMAGE, gives Custom Image.
        return (source.equalsIgnoreCase("WALLPAPER")) ? "Wallpaper" :
                (source.equalsIgnoreCase("ALBUMART")) ? "Album Art" :
                        (source.equalsIgnoreCase("MUZEI")) ? "Muzei" : "Custom Image";

    }

    /**
     * Build bundle with variable names
     */
    private Bundle buildResultBundle() {
        Bundle variables = new Bundle();
        // queryKeys runs parallel to swatchKeys, so index i copies each color key to its Tasker
        // variable, for example VIBRANT at index 2 to %vibrant. The ++i handles the text key of
        // each pair.
        for (int i = 0; i < ConditionBroadcaster.swatchKeys.length; i++) {
            String value = conditionBundle.getString(ConditionBroadcaster.swatchKeys[i]);
            variables.putString(queryKeys[i], value);
            value = conditionBundle.getString(ConditionBroadcaster.swatchKeys[++i]);
            variables.putString(queryKeys[i], value);
        }
        return variables;
    }
}
