/*
 * Reads this app's own version code through TaskerUtils, using its package manager and package
 * name.
 */
package com.talrotia.themeutil.kolorette.tasker;

import android.content.Context;

public class AppVersion {

    public static int getVersionCode(Context context) {
        return TaskerUtils.getPackageVersionCode(context.getPackageManager(), context.getPackageName());
    }
}
