/*
 * Static helpers for exchanging Bundle extras with a Tasker host. Typed reads go through
 * getBundleValue, which hostSupports uses to test capability bits. generateUniqueId keeps the only
 * shared state: a lazily created random source and a ring of the last 100 ids it returned.
 */
package com.talrotia.themeutil.kolorette.tasker;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.security.SecureRandom;
import java.util.regex.Pattern;

public class TaskerUtils {
    private static int[] recentIds = null;
    private static int recentIndex = 0;
    private static Pattern pattern = null;
    private static SecureRandom random = null;

    public static void setVariables(Bundle resultExtras, Bundle variables) {
        resultExtras.putBundle("net.dinglisch.android.tasker.extras.VARIABLES", variables);
    }

    private static Object getBundleValue(Bundle extras, String key,
                                         Class<?> expectedType, String caller) {
        Object result = null;

        if (extras != null && extras.containsKey(key)) {
            Object value = extras.get(key);
            if (value != null) {
                // The class must match exactly, so a subclass of expectedType is logged as a
                // mismatch and the caller gets null.
                if (value.getClass() == expectedType)
                    result = value;
                else
                    Log.w("TaskerPlugin", caller + ": " + key
                            + ": expected " + expectedType.getName()
                            + ", got " + value.getClass().getName());
            } else
                Log.w("TaskerPlugin", caller + ": " + key
                        + ": null value");
        }
        return result;
    }

    private static Object getIntentValue(Intent intent, String key,
                                         Class<?> expectedType, String caller) {
        Object result = null;
        if (intent.hasExtra(key))
            result = getBundleValue(intent.getExtras(), key, expectedType,
                    caller);

        return result;
    }

    static boolean hostSupports(Bundle bundle, int flags) {
        Integer flagsVal = (Integer) getBundleValue(bundle,
                "net.dinglisch.android.tasker.extras.HOST_CAPABILITIES", Integer.class,
                "hostSupports");
        // Any shared bit counts. A host value of 6 with flags 4 gives 6 & 4 = 4 > 0, which is
        // true, while 3 & 4 = 0 gives false. A missing or non-Integer value gives false.
        return flagsVal != null && (flagsVal & flags) > 0;
    }

    public static int getPackageVersionCode(PackageManager pm,
                                            String packageName) {
        // Stays -1 when pm is null, when the lookup throws (for example for an unknown package),
        // or when no PackageInfo comes back.
        int packageVersionCode = -1;
        if (pm != null) {
            try {
                PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                if (packageInfo != null)
                    packageVersionCode = packageInfo.versionCode;
            } catch (Exception e) {
                Log.e("TaskerPlugin",
                        "getPackageVersionCode: exception getting package info");
            }
        }
        return packageVersionCode;
    }

    public static int generateUniqueId() {
        int result = -1;

        // The first call creates the generator and fills all 100 slots with -1. Because nextInt
        // below never returns -1, empty slots never reject a draw.
        if (random == null) {
            random = new SecureRandom();
            recentIds = new int[100];
            for (int i = 0; i < recentIds.length; i++)
                recentIds[i] = -1;
        }

        // -1 marks a value already handed out recently; draw again
        while (result == -1) {
            result = random.nextInt(Integer.MAX_VALUE);
            for (int id : recentIds)
                if (id == result) {
                    result = -1;
                    break;
                }
        }

        // Records the id in a ring where recentIndex wraps from 99 back to 0, so the 101st id
        // overwrites the first and only the latest 100 are checked.
        recentIds[recentIndex] = result;
        recentIndex++;
        recentIndex %= recentIds.length;

        return result;
    }
}
