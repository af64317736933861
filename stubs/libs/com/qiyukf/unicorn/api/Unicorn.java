// Stand-in for the Qiyu customer-service SDK (Unicorn): init is kept locally, and opening a chat only records which one was asked for; nothing is sent.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.text.TextUtils;

public class Unicorn {
    private static String appKey;
    private static YSFOptions options;
    private static UnicornImageLoader imageLoader;
    private static String openedTitle;
    private static ConsultSource openedSource;

    private Unicorn() {
    }

    /** Succeeds when an app key is given. */
    public static boolean init(Context context, String key, YSFOptions ysfOptions, UnicornImageLoader loader) {
        if (context == null || TextUtils.isEmpty(key)) {
            return false;
        }
        appKey = key;
        options = ysfOptions == null ? new YSFOptions() : ysfOptions;
        imageLoader = loader;
        return true;
    }

    public static boolean isServiceAvailable() {
        return appKey != null;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        if (!isServiceAvailable()) {
            return;
        }
        openedTitle = title;
        openedSource = source;
    }

    /** Stand-in only: the title of the last chat the app opened, or null. */
    public static String getOpenedTitle() {
        return openedTitle;
    }

    /** Stand-in only: the source of the last chat the app opened, or null. */
    public static ConsultSource getOpenedSource() {
        return openedSource;
    }
}
