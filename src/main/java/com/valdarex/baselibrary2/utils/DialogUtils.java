/*
 * Dismisses a dialog only if it exists and is showing; null or hidden dialogs are ignored.
 */
package com.valdarex.baselibrary2.utils;

import android.app.Dialog;

/**
 * Dialog工具类
 *
 */
public class DialogUtils {

    /**
     *
     * @api 关闭对话框
     */
    public static void closeDialog(Dialog d) {
        if (d != null && d.isShowing()) {
            d.dismiss();
        }
    }
}
