/*
 * Extends the base preference helpers with instance methods bound to the application Context. The
 * current user comes from SessionManager. The id of the user who last closed the micro-course push
 * tip is kept in the "twk" preferences file.
 */
package com.valdarex.appstudentclient.utils;

import android.content.Context;

import com.valdarex.appstudentclient.beans.UserInfoBean;

/**
 * SharedPreferences 工具类（静态读写见 baselibrary2 的 PreferenceUtils），另有当前用户与微课推送提示的记录
 */
public class PreferenceUtils extends com.valdarex.baselibrary2.utils.PreferenceUtils {
    private static final String KEY_LAST_TIP_USER = "twk_tip_closed_user";
    /** 旧版页面保存登录令牌的键 */
    public static final String ACCESSTOKEN = "accessToken";
    private final Context context;

    private PreferenceUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        // Reads the app's default SharedPreferences, not the "twk" file used below.
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean(key, defaultValue);
    }

    public static PreferenceUtils getInstance(Context context) {
        // Creates a new object on each call; it holds only the application Context.
        return new PreferenceUtils(context);
    }

    public UserInfoBean getUser() {
        return SessionManager.getInstance(context).getUserInfo();
    }

    /** 记录该用户已关闭微课推送提示 */
    public void setTipClosed(long userId) {
        // Only one id is stored, so each call replaces the one saved before.
        context.getSharedPreferences("twk", Context.MODE_PRIVATE).edit().putLong(KEY_LAST_TIP_USER, userId).apply();
    }

    /** 最后一个关闭了微课推送提示的用户，没有时为 -1 */
    public long getLastTipUserId() {
        return context.getSharedPreferences("twk", Context.MODE_PRIVATE).getLong(KEY_LAST_TIP_USER, -1);
    }
}
