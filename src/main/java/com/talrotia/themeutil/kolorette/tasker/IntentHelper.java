/*
 * Stores, reads and clears a bundle under Tasker's pass-through extra, stamping it with a fresh
 * message id so a later intent can be matched to the request that carried it.
 */
package com.talrotia.themeutil.kolorette.tasker;

import android.content.Intent;
import android.os.Bundle;

/**
 * Tasker's pass-through data on a REQUEST_QUERY intent. Tasker hands it back unchanged in the
 * QUERY_CONDITION it sends in answer.
 */
public class IntentHelper {

    private static final String PASS_THROUGH_DATA = "net.dinglisch.android.tasker.extras.PASS_THROUGH_DATA";
    private static final String MESSAGE_ID = "net.dinglisch.android.tasker.MESSAGE_ID";

    public static void resetIntent(Intent intent) {
        intent.removeExtra(PASS_THROUGH_DATA);
    }

    /**
     * Adds a new message id to the bundle and attaches it as the pass-through data.
     */
    public static void putBundle(Intent intent, Bundle bundle) {
        // The bundle is changed in place, so the caller's own bundle gains the id; putting the
        // same bundle twice replaces the first id.
        bundle.putInt(MESSAGE_ID, TaskerUtils.generateUniqueId());
        intent.putExtra(PASS_THROUGH_DATA, bundle);
    }

    public static Bundle getBundle(Intent intent) {
        return intent.getBundleExtra(PASS_THROUGH_DATA);
    }

    /**
     * The message id of the pass-through data, or -1 when there is none.
     */
    public static int getRequestCode(Intent intent) {
        Bundle bundle = getBundle(intent);
        // -1 covers both a missing bundle and a bundle without an id, so callers can't tell the
        // two apart.
        return bundle == null ? -1 : bundle.getInt(MESSAGE_ID, -1);
    }
}
