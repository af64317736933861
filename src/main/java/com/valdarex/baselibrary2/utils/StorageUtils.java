/*
 * Per-call builder over SharedPreferences: with() captures the application context, group picks
 * the file named storage_ plus the group name, and key or param set the entry that get, save or
 * remove then act on. State lives in the instance, so the key must be set before any of those
 * three calls.
 */
package com.valdarex.baselibrary2.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 分组的键值存储：StorageUtils.with(context).group(name).key(key).get(default)
 */
public class StorageUtils {

    private final Context mContext;
    private String mGroup = "default";
    private String mKey;
    private String mValue;

    private StorageUtils(Context context) {
        mContext = context.getApplicationContext();
    }

    public static StorageUtils with(Context context) {
        return new StorageUtils(context);
    }

    public StorageUtils group(String group) {
        mGroup = group;
        return this;
    }

    public StorageUtils key(String key) {
        mKey = key;
        return this;
    }

    /**
     * key alone leaves any earlier value in place, so save writes whatever param last stored.
     */
    public StorageUtils param(String key, String value) {
        mKey = key;
        mValue = value;
        return this;
    }

    public String get(String defaultValue) {
        return getPreferences().getString(mKey, defaultValue);
    }

    public void save() {
        getPreferences().edit().putString(mKey, mValue).apply();
    }

    public void remove() {
        getPreferences().edit().remove(mKey).apply();
    }

    private SharedPreferences getPreferences() {
        return mContext.getSharedPreferences("storage_" + mGroup, Context.MODE_PRIVATE);
    }
}
