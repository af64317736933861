package com.valdarex.baselibrary.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import com.valdarex.baselibrary2.utils.PreferenceUtils;

/**
 * SharedPreferences（旧版接口，实现在baselibrary2的PreferenceUtils中）
 */
public class SpUtils {

    public static int getInt(Context context, String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        PreferenceUtils.putInt(context, key, value);
    }
}
