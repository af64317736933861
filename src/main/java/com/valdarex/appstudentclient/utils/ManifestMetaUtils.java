/*
 * Reads a string meta-data value from the application entry of the manifest.
 */
package com.valdarex.appstudentclient.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 读取清单中 application 的 meta-data（如渠道号 APP_CHANNEL）
 */
public class ManifestMetaUtils {

    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Missing meta-data and a value stored as a number rather than a string both give
            // null, since Bundle.getString returns null on a type mismatch.
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
