// Stand-in for the Youdao translation SDK's set-up (YouDaoApplication): keeps the context and app key; nothing is sent.
package com.youdao.sdk.app;

import android.content.Context;

public class YouDaoApplication {
    private static Context applicationContext;
    private static String appKey;

    private YouDaoApplication() {
    }

    public static void init(Context context, String key) {
        applicationContext = context.getApplicationContext();
        appKey = key;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static String getAppKey() {
        return appKey;
    }
}
