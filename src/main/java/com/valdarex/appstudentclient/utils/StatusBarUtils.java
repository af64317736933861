/*
 * Sets the window's status bar to a darkened copy of a color on Android 5.0 and newer, and does
 * nothing on older versions.
 */
package com.valdarex.appstudentclient.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.WindowManager;

/**
 * 状态栏颜色
 */
public class StatusBarUtils {

    /**
     * 设置状态栏颜色，alpha（0~255）越大颜色越暗
     */
    public static void setColor(Activity activity, int color, int alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        // Scale factor for each channel: alpha 0 keeps the color and 255 gives black; e.g. alpha
        // 51 gives 0.8, so a red channel of 200 becomes 160.
        float a = 1 - alpha / 255f;
        // Color.rgb builds a fully opaque color, so any alpha in the given color is dropped.
        int darker = Color.rgb((int) (Color.red(color) * a), (int) (Color.green(color) * a), (int) (Color.blue(color) * a));
        // The window must draw the system bar background and must not be translucent, or
        // setStatusBarColor has no visible effect.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().setStatusBarColor(darker);
    }

    /**
     * Behaves exactly like setColor.
     */
    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        setColor(activity, color, alpha);
    }
}
