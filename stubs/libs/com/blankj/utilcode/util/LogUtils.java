// Stand-in for blankj utilcode (com.blankj.utilcode.util) LogUtils: writes the given parts to the Android log.
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {

    /**
     * Every message uses this fixed tag, unlike blankj LogUtils, which by default tags with the
     * calling class.
     */
    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void d(Object... contents) {
        Log.d(TAG, join(contents));
    }

    public static void i(Object... contents) {
        Log.i(TAG, join(contents));
    }

    public static void e(Object... contents) {
        Log.e(TAG, join(contents));
    }

    private static String join(Object[] contents) {
        StringBuilder sb = new StringBuilder();
        for (Object o : contents) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(o);
        }
        return sb.toString();
    }
}
