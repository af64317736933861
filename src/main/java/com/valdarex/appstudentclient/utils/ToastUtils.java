/*
 * Shows short toasts through one method, ShowToastMessage(Context, String); the resource-id,
 * experience and show/showToast variants all route to it, so its null and empty checks apply to
 * every call.
 */
package com.valdarex.appstudentclient.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息工具类
 */
public class ToastUtils {

    public static void ShowToastMessage(Context context, String message) {
        if (context == null || StringUtils.isEmpty(message)) return;
        // The application context keeps the toast from holding on to an Activity.
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void ShowToastMessage(Context context, int resId) {
        if (context == null) return;
        // A resource that resolves to an empty string is then dropped by the empty check.
        ShowToastMessage(context, context.getString(resId));
    }

    /**
     * 获得经验值提示
     */
    public static void ShowExperienceMessage(Context context, int exp) {
        // E.g. exp 5 shows "经验 +5".
        ShowToastMessage(context, "经验 +" + exp);
    }

    public static void show(Context context, String message) {
        ShowToastMessage(context, message);
    }

    public static void show(Context context, int resId) {
        ShowToastMessage(context, resId);
    }

    public static void showToast(Context context, String message) {
        ShowToastMessage(context, message);
    }

    public static void showToast(Context context, int resId) {
        ShowToastMessage(context, resId);
    }
}
