/*
 * Reads fixed device facts from the system and can lock an Activity's orientation; every method is
 * static and holds no state.
 */
package com.valdarex.baselibrary2.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

/**
 * 设备信息工具类
 */
public class DeviceUtils {

    /**
     * @return 屏幕宽高（像素）
     */
    public static int[] getScreenSize() {
        // Resources.getSystem gives whole-display metrics, not those of any app window or its own
        // configuration.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * @return 系统版本
     */
    public static String version() {
        return Build.VERSION.RELEASE;
    }

    public static String platform() {
        return "android";
    }

    /**
     * @return 设备型号
     */
    public static String modom() {
        return Build.MODEL;
    }

    public static String deviceId(Context context) {
        // Returns the ANDROID_ID string the system keeps for this device.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * @param force true:固定竖屏 false:跟随传感器
     */
    public static void setPortrait(Context context, boolean force) {
        // With force false the screen follows the sensor, so portrait and landscape both release
        // their lock the same way.
        setOrientation(context, force ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    /**
     * @param force true:固定横屏 false:跟随传感器
     */
    public static void setLandscape(Context context, boolean force) {
        setOrientation(context, force ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    private static void setOrientation(Context context, int orientation) {
        // Only an Activity can request an orientation, so any other Context is silently ignored.
        if (context instanceof Activity) {
            ((Activity) context).setRequestedOrientation(orientation);
        }
    }
}
