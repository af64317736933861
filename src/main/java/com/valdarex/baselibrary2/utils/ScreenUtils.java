/*
 * Converts percentages of the current display size into pixels using the Context's resources.
 */
package com.valdarex.baselibrary2.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具类
 */
public class ScreenUtils {

    /**
     * @param percent 占屏幕宽度的百分比
     * @return 对应的像素宽度
     */
    public static int getGoalWidth(int percent, Context context) {
        // Multiplying before dividing keeps integer precision: 50 percent of 1080 gives
        // 1080*50/100 = 540, with any remainder dropped.
        return getMetrics(context).widthPixels * percent / 100;
    }

    /**
     * @param percent 占屏幕高度的百分比
     * @return 对应的像素高度
     */
    public static int getGoalHeight(int percent, Context context) {
        return getMetrics(context).heightPixels * percent / 100;
    }

    public static int getWindowHeight(Context context) {
        return getMetrics(context).heightPixels;
    }

    private static DisplayMetrics getMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
