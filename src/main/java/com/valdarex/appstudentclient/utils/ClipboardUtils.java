/*
 * Copies plain text to the system clipboard, replacing whatever clip was there before.
 */
package com.valdarex.appstudentclient.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪贴板
 */
public class ClipboardUtils {

    /** 复制文字到剪贴板 */
    public static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Wraps the text unchanged as a plain-text clip with the label "text".
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
