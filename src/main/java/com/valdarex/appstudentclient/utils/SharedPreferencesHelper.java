/*
 * Stores and reads device-wide string settings in a private preferences file named "device", kept
 * apart from any logged-in user's data; callers get a helper from the static factory, then use put
 * and get with the same keys.
 */
package com.valdarex.appstudentclient.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本机的设置（与登录用户无关，如选中的服务器环境）
 */
public class SharedPreferencesHelper {
    private final SharedPreferences preferences;

    private SharedPreferencesHelper(Context context) {
        // The application context is used so that a helper created from an Activity does not keep
        // that Activity alive.
        preferences = context.getApplicationContext().getSharedPreferences("device", Context.MODE_PRIVATE);
    }

    public static SharedPreferencesHelper getDeviceSharedPreferencesHelper(Context context) {
        return new SharedPreferencesHelper(context);
    }

    public void put(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after a put already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public String get(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
}
