/*
 * Colors the status bar with a color darkened by black at the given alpha, and does nothing below
 * Lollipop, where setStatusBarColor does not exist.
 */
package com.valdarex.baselibrary.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.WindowManager;

/**
 * 状态栏颜色
 */
public class StatusBarUtil {

    /**
     * @param alpha 覆盖在color上的黑色透明度 0~255
     */
    public static void setColor(Activity activity, int color, int alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // Each channel is scaled by 1 - alpha/255 and rounded, e.g. alpha 51 turns 200 into 160.
        float a = 1 - alpha / 255f;
        int result = Color.argb(0xff, (int) (Color.red(color) * a + 0.5), (int) (Color.green(color) * a + 0.5),
                (int) (Color.blue(color) * a + 0.5));
        // setStatusBarColor only takes effect while this flag is set.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(result);
    }
}
