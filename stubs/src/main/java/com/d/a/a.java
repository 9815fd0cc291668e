// Stand-in for the library KoloretteApplication starts first thing. The code does not say which,
// so it only keeps the Application it is handed.
package com.d.a;

import android.app.Application;

public class a {

    private static Application application;

    public static void a(Application application) {
        a.application = application;
    }
}
