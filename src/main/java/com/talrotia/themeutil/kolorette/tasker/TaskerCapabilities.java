/*
 * Tells whether the Tasker host reports support for plug-in variables.
 */
package com.talrotia.themeutil.kolorette.tasker;

import android.os.Bundle;

public class TaskerCapabilities {

    public static boolean hostSupportsVariables(Bundle pluginExtras) {
        return TaskerUtils.hostSupports(pluginExtras, 4);
    }

}
