/*
 * At process start, before any activity is created, calls `a.a` with the application.
 */
package com.talrotia.themeutil.kolorette;

import android.app.Application;

import com.d.a.a;

public final class KoloretteApplication extends Application {


    @Override
    public void onCreate() {
        super.onCreate();
        a.a(this);
    }

}
