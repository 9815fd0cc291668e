package com.talrotia.themeutil.kolorette.tasker;

import android.content.Intent;
import android.os.Bundle;

/**
 * Guards against extras that fail to unparcel, before any value is read from them.
 */
public final class IntentBundles {

    /**
     * Returns whether or not the extras in the intent are corrupt.
     *
     * @param intent intent
     * @return the check result
     *
     * @see #isCorruptBundle(android.os.Bundle)
     */

    public static boolean isCorruptIntent(Intent intent) {

        /* No intent means no bug */
        if (intent == null) {

            return false;
        }

        // getExtras may return null, which counts as not corrupt.
        return isCorruptBundle(intent.getExtras());
    }

    /**
     * Returns whether or not the bundle is corrupt, clearing it if so.
     *
     * @param bundle extras
     * @return the check result
     *
     * @see #isCorruptIntent(android.content.Intent)
     */

    public static boolean isCorruptBundle(Bundle bundle) {

        // Any exception from reading the bundle counts as corruption.
        if (bundle != null) {
            try {

                /* This call will throw an exception if the bundle is corrupt */
                bundle.containsKey(null);

            } catch (Exception e) {

                /* Removes all elements from the mapping of this Bundle */
                bundle.clear();

                // After a true result the bundle is empty, so callers must not read their extras
                // from it.
                return true;
            }
        }

        return false;
    }
}
