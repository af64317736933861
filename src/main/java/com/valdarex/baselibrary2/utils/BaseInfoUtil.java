/*
 * Reads app facts from a Context: the version and channel come through PackageUtils, and the
 * display name from the application's label.
 */
package com.valdarex.baselibrary2.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * 应用基础信息
 */
public class BaseInfoUtil {

    public static String getVersionName(Context context) {
        return PackageUtils.getVersionName(context);
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // loadLabel returns a CharSequence, which String.valueOf turns into a String.
        return String.valueOf(info.loadLabel(context.getPackageManager()));
    }

    /**
     * @return manifest中meta-data APP_CHANNEL的值
     */
    public static String getAppChannel(Context context) {
        return PackageUtils.getManifestMetaData(context, "APP_CHANNEL");
    }
}
