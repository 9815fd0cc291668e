/*
 * Lets a plug-in edit activity opt in to variable replacement: first check that the host supports
 * it, then list the bundle keys to replace.
 */
package com.talrotia.themeutil.kolorette.tasker;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Asks the host to replace %variables in the named bundle keys before it fires the setting.
 */
public class BundleScrubber {

    /**
     * The context is the edit activity; its intent carries the host's capabilities.
     */
    public static boolean isScrubSupported(Context context) {
        // The cast throws for any context that is not an Activity.
        return TaskerUtils.hostSupports(((Activity) context).getIntent().getExtras(), 8);
    }

    public static void scrub(Bundle bundle, String[] keys) {
        // Keys are joined with single spaces, so {"a", "b"} is stored as "a b".
        bundle.putString("net.dinglisch.android.tasker.extras.VARIABLE_REPLACE_KEYS",
                TextUtils.join(" ", keys));
    }
}
