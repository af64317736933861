/*
 * Converts dip and sp to pixels, dip against the system-wide density and sp against the Context's
 * font-scaled density.
 */
package com.valdarex.baselibrary2.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * 尺寸单位换算
 */
public class UnitUtils {

    public static int dip2px(float dip) {
        // Adding 0.5 then truncating rounds positive results: 3 dip at density 1.5 is 4.5, giving
        // 5 px.
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
