/*
 * Forwards clipboard copying to ClipboardUtils under a different method name.
 */
package com.valdarex.appstudentclient.utils;

import android.content.Context;

/**
 * 运行时的小工具
 */
public class RuntimeUtil {

    /** 复制文字到剪贴板 */
    public static void clipboard(Context context, String text) {
        ClipboardUtils.copy(context, text);
    }
}
