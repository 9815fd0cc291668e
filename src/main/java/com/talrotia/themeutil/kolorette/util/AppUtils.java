/*
 * Static helpers with no shared state beyond one SDK-level flag. They cover colour formatting, a
 * notification-listener check against secure settings, package lookup and launching, store links,
 * PNG saving and dp conversion.
 */
package com.talrotia.themeutil.kolorette.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AppUtils {

    public static final boolean LOLLIPOP_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    public static String toHexColor(int color) {
        // %08X prints eight uppercase hex digits with alpha first, and a negative int prints as
        // its unsigned bits, so 0xFF336699 gives "#FF336699".
        return String.format("#%08X", (0xFFFFFFFF & color));
    }

    /**
     * Is the user has enabled listener access.
     */
    public static boolean isNotificationListenerEnabled(Context context) {
        String pkgName = context.getPackageName();
        final String flat = Settings.Secure.getString(context.getContentResolver(),
                "enabled_notification_listeners");
        if (flat != null) {
            // The package name is matched as a plain substring of the setting value; an absent
            // setting yields false.
            return flat.contains(pkgName);
        }
        return false;
    }

    public static String getVersionName(Context context) {
        // Stays empty when the package lookup fails.
        String version = "";
        try {
            PackageInfo pInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException exception) {
        }
        return version;
    }

    public static boolean isPackageInstalled(Context context, String packagename) {
        PackageManager pm = context.getPackageManager();
        try {
            // The result is true exactly when the lookup succeeds; the flag only changes what gets
            // fetched.
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openPlayStore(Context context, String packagename) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename)));
        } catch (ActivityNotFoundException anfe) {
            // Used when no app handles the market: scheme; an exception from this second start
            // propagates.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packagename)));
        }
    }

    public static void saveBitmap(Bitmap image, String path) {
        File imageFile = new File(path);
        File imageParent = imageFile.getParentFile();
        // Parent directories are created only when the path has a parent that is not already a
        // directory.
        if (imageFile.getParent() != null && !imageParent.isDirectory()) {
            imageParent.mkdirs();
        }

        FileOutputStream fos = null;
        try {
            // Try to add .nomedia file
            File noMediaFile = new File(imageParent, ".nomedia");
            if (!noMediaFile.exists()) {
                noMediaFile.createNewFile();
            }

            fos = new FileOutputStream(imageFile);

            // PNG is lossless, so the quality value 100 does not change the output.
            image.compress(Bitmap.CompressFormat.PNG, 100, fos);

        } catch (Exception e) {
            // Any failure is printed and swallowed, and the method returns normally.
            e.printStackTrace();
        } finally {
            if(fos != null)
            {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static int dpToPx(int dp) {
        // Adding 0.5 before truncating rounds to nearest for positive values: 3 dp at density 1.5
        // gives 4.5 + 0.5 = 5 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }

    public static boolean launchApp(Context c, String packagename) {
        Intent i = c.getPackageManager().getLaunchIntentForPackage(packagename);
        // A null launch intent means the package is missing or has no launchable activity.
        if (i == null) {
            return false;
        }
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        c.startActivity(i);
        return true;
    }

}
