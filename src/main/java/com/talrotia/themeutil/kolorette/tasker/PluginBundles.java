/*
 * Builds and checks the extras Bundles that carry a message, an optional image file location and
 * the app version code under fixed kolorette keys. Each create method writes the keys that its
 * matching validity check requires.
 */
package com.talrotia.themeutil.kolorette.tasker;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

public final class PluginBundles {

    public static boolean isValidPluginBundle(Bundle bundle) {
        // Reading the version code with two different defaults makes the comparison pass only when
        // the key holds a real int: a stored 7 gives 7 == 7, while a non-int value gives 0 != 1.
        return bundle != null && bundle.containsKey("com.talrotia.kolorette.STRING_MESSAGE") && bundle.containsKey("com.talrotia.kolorette.IMAGE_LOC") && bundle.containsKey("com.talrotia.kolorette.INT_VERSION_CODE")
                && !TextUtils.isEmpty(bundle.getString("com.talrotia.kolorette.STRING_MESSAGE")) && bundle.getInt("com.talrotia.kolorette.INT_VERSION_CODE", 0) == bundle.getInt("com.talrotia.kolorette.INT_VERSION_CODE", 1);
    }

    public static boolean isValidBundleWithoutImage(Bundle bundle) {
        // Runs the same checks as isValidPluginBundle except for the image location key, so
        // bundles from createMessageBundle pass here but fail there.
        return bundle != null && bundle.containsKey("com.talrotia.kolorette.STRING_MESSAGE") && bundle.containsKey("com.talrotia.kolorette.INT_VERSION_CODE") && !TextUtils.isEmpty(bundle.getString("com.talrotia.kolorette.STRING_MESSAGE"))
                && bundle.getInt("com.talrotia.kolorette.INT_VERSION_CODE", 0) == bundle.getInt("com.talrotia.kolorette.INT_VERSION_CODE", 1);
    }

    /**
     * Constructs a plug-in Bundle holding the version code, message and file location.
     *
     * @param context Application context.
     * @param message message to store.
     * @param fileLocation image file location to store.
     * @return A plug-in Bundle containing the given parameters.
     */
    public static Bundle createBundleWithImage(Context context, String message, String fileLocation) {
        final Bundle result = new Bundle();
        result.putInt("com.talrotia.kolorette.INT_VERSION_CODE", AppVersion.getVersionCode(context));
        result.putString("com.talrotia.kolorette.STRING_MESSAGE", message);
        result.putString("com.talrotia.kolorette.IMAGE_LOC", fileLocation);
        return result;
    }
    public static Bundle createMessageBundle(Context context, String message) {
        final Bundle result = new Bundle();
        result.putInt("com.talrotia.kolorette.INT_VERSION_CODE", AppVersion.getVersionCode(context));
        result.putString("com.talrotia.kolorette.STRING_MESSAGE", message);
        return result;
    }
}
