// Stand-in for the Locale plug-in SDK's breadcrumb helper.
package com.e.a;

import android.content.Context;
import android.content.Intent;

public class a_2 {

    /** The caller's breadcrumb, " > ", then current; current alone when there is no breadcrumb. */
    public static String a(Context context, Intent intent, String current) {
        String breadcrumb = intent.getStringExtra("com.twofortyfouram.locale.intent.extra.BREADCRUMB");
        return breadcrumb == null ? current : breadcrumb + " > " + current;
    }
}
