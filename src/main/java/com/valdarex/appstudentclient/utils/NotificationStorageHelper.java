package com.valdarex.appstudentclient.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 通知的本地存储：打开通知数据库，以及“接收推送”开关
 */
public class NotificationStorageHelper {
    private static final String PREFS_NAME = "notification";
    private static final String KEY_PUSH_ENABLED = "push_enabled";

    /** 确保通知数据库已打开 */
    public static void init(Context context) {
        DaoManager.getInstance(context);
    }

    public static boolean isPushEnabled(Context context) {
        return prefs(context).getBoolean(KEY_PUSH_ENABLED, true);
    }

    public static void togglePush(Context context) {
        prefs(context).edit().putBoolean(KEY_PUSH_ENABLED, !isPushEnabled(context)).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
