/*
 * Static screen-size helpers that forward to baselibrary2's ScreenUtils. getHeight and
 * getWidthByPercent are aliases of getScreenHeight and getWidth, so each method is one delegated
 * call with its arguments unchanged.
 */
package com.valdarex.baselibrary.utils;

import android.content.Context;

/**
 * 屏幕尺寸（旧版接口，实现在baselibrary2的ScreenUtils中）
 */
public class ScreenUtils {

    public static int getScreenHeight(Context context) {
        return com.valdarex.baselibrary2.utils.ScreenUtils.getWindowHeight(context);
    }

    public static int getHeight(Context context) {
        return getScreenHeight(context);
    }

    /**
     * @param percent 占屏幕宽度的百分比
     */
    public static int getWidth(int percent, Context context) {
        return com.valdarex.baselibrary2.utils.ScreenUtils.getGoalWidth(percent, context);
    }

    public static int getWidthByPercent(int percent, Context context) {
        return getWidth(percent, context);
    }
}
