/*
 * Reads information about the running app's own package through the PackageManager: its version
 * code, its version name and one meta-data entry from the manifest. Each method looks up the
 * package by the context's package name. When the context is null or the lookup throws
 * NameNotFoundException, it returns a default of 0 or null, and in the exception case it prints
 * the stack trace.
 */
package com.valdarex.baselibrary2.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 包信息工具类
 *
 */
public class PackageUtils {
    /**
     * 获取版本号
     *
     * @param context 上下文
     * @return 当前应用的版本号
     */
    public static int getVersionCode(Context context) {
        // A null context and a failed lookup both return 0, so that result cannot be told apart
        // from a real version code of 0.
        int versionCode = 0;
        if (context != null) {
            try {
                PackageInfo info = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
                versionCode = info.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return versionCode;
    }

    /**
     * 获取版本名称
     *
     * @param context 上下文
     * @return 当前应用的版本名称
     */
    public static String getVersionName(Context context) {
        // The result can be null even on success if the manifest sets no version name.
        String versionName = null;
        if (context != null) {
            try {
                PackageInfo info = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
                versionName = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return versionName;
    }

    /**
     * 获取mainifest中配置的meta-data中的值
     *
     * @param context 上下文
     * @return meta-data 数据
     */
    public static String getManifestMetaData(Context context, String key) {
        String metaDataValue = null;
        if (context != null) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
                // metaData is null when the application declares no meta-data, so both checks are
                // needed before reading the key.
                if (info.metaData != null && info.metaData.containsKey(key)) {
                    // toString turns non-string values into text; for example, an integer
                    // meta-data value 5 comes back as "5".
                    metaDataValue = info.metaData.get(key).toString();
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return metaDataValue;
    }
}
