// Stand-in for SpringView (com.liaoinstan.springview) DensityUtil: dp to pixels.
package com.liaoinstan.springview.utils;

import android.content.res.Resources;

public class DensityUtil {
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
