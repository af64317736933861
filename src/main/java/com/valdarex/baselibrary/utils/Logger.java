/*
 * Sends any object to logcat under one fixed tag, as debug or error; String.valueOf turns null
 * into "null".
 */
package com.valdarex.baselibrary.utils;

import android.util.Log;

/**
 * 调试日志
 */
public class Logger {

    private static final String TAG = "jike";

    public static void log(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logError(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
