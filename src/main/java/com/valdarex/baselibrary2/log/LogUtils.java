/*
 * Wraps android.util.Log. print writes at warning level and, while isDebug is true, also echoes to
 * System.out; e writes at error level. An empty or null tag falls back to TAG_NAME in both.
 */
package com.valdarex.baselibrary2.log;

import android.text.TextUtils;
import android.util.Log;

/**
 * Debug调试 Log统一管理类
 */
public class LogUtils {

    /**
     * debug标记，开关log的输出
     */
    private static final boolean isDebug = true;

    /**
     * log tag
     */
    private static final String TAG_NAME = "jike";

    public static void print(Object msg) {
        print(TAG_NAME, msg);
    }

    public static void print(String tag, Object msg) {
        if (TextUtils.isEmpty(tag)) {
            tag = TAG_NAME;
        }
        if (msg == null) {
            Log.w(tag, "print: msg is null ");
            if (isDebug) {
                // System.out.print adds no newline, so successive echoes run together on one line.
                System.out.print(tag + ": " + "print: msg is null ");
            }
        } else {
            Log.w(tag, msg.toString());
            if (isDebug) {
                System.out.print(tag + ": " + msg.toString());
            }
        }
    }


    /**
     * 错误日志
     */
    public static void e(String tag, String msg) {
        // String.valueOf turns a null msg into the text "null" instead of throwing.
        Log.e(TextUtils.isEmpty(tag) ? TAG_NAME : tag, String.valueOf(msg));
    }

}
