// Stand-in for blankj utilcode (com.blankj.utilcode.util) Utils: holds the Application that the other utils use.
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {

    private static Application sApplication;

    private Utils() {
    }

    public static void init(Application app) {
        sApplication = app;
    }

    public static Application getApp() {
        if (sApplication == null) {
            throw new NullPointerException("Utils.init(application) was not called");
        }
        return sApplication;
    }
}
