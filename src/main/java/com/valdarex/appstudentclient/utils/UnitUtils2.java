/*
 * Converts dip to whole pixels by delegating to Utils.dipToPxInt.
 */
package com.valdarex.appstudentclient.utils;

import android.content.Context;

/**
 * 尺寸单位换算
 */
public class UnitUtils2 {

    public static int dip2px(Context context, float dip) {
        return Utils.dipToPxInt(context, dip);
    }
}
