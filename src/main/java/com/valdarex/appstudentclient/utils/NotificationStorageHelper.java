/*
 * Keeps the on/off state of push in the "notification" preferences file and applies it to JPush;
 * init only makes sure the shared database is opened through DaoManager.
 */
package com.valdarex.appstudentclient.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jpush.android.api.JPushInterface;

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
        // Push counts as enabled until it is first toggled off.
        return prefs(context).getBoolean(KEY_PUSH_ENABLED, true);
    }

    /** 开关推送：关闭时停止 JPush 推送，打开时恢复 */
    public static void togglePush(Context context) {
        // Flips the stored value: starting from the default true, the first call saves false and
        // stops push.
        boolean enabled = !isPushEnabled(context);
        prefs(context).edit().putBoolean(KEY_PUSH_ENABLED, enabled).apply();
        if (enabled) {
            JPushInterface.resumePush(context);
        } else {
            JPushInterface.stopPush(context);
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
