/*
 * Stores and reads strings and objects through CacheService, in files under the app's internal
 * cache directory. Overloads that take no group use the "global" group. Every method checks the
 * Context first: when it is null, it only logs, so a write stores nothing and a read returns null.
 * An IOException is printed and not rethrown, so a failed read also returns null, and callers must
 * handle null.
 */
package com.valdarex.appstudentclient.utils;

import android.content.Context;
import android.util.Log;

import com.valdarex.baselibrary2.cache.CacheService;

import java.io.IOException;

/**
 * 用于实现本地缓存的工具类
 */
public class LocalCacheUtils {

    private static final String TAG = "LocalCacheUtils";

    /**
     * Default group for the overloads without a group argument; data saved in one group is read
     * back only through the same group.
     */
    private static final String GROUP = "global";

    public static void putString(Context ctx, String key, String value) {
        putString(ctx, GROUP, key, value);
    }

    public static void putString(Context ctx, String group, String key, String value) {
        if (null == ctx) {
            Log.i(TAG, "Context is null, add cache failed!");
        } else {
            try {
                // getCacheDir is storage that the system may clear when space runs low, so a value
                // saved here can be gone on a later read.
                CacheService.getInstance().saveData(group, ctx.getCacheDir().getAbsolutePath(), key,
                        value);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String getString(Context ctx, String key) {
        return getString(ctx, GROUP, key);
    }

    public static String getString(Context ctx, String group, String key) {
        String value = null;
        if (null == ctx) {
            Log.i(TAG, "Context is null, add cache failed!");
        } else {
            try {
                // value stays null unless this call returns, so a caught exception leads to a null
                // result.
                value = CacheService.getInstance().readDataString(group,
                        ctx.getCacheDir().getAbsolutePath(), key);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public static void putObject(Context ctx, String key, Object val) {
        putObject(ctx, GROUP, key, val);
    }

    public static void putObject(Context ctx, String group, String key, Object val) {
        if (null == ctx) {
            Log.i(TAG, "Context is null, add cache failed!");
        } else {
            try {
                CacheService.getInstance().saveData(group, ctx.getCacheDir().getAbsolutePath(), key,
                        val);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * clazz is passed on to readDataObject to rebuild the stored object; the result comes back as
     * Object, and the caller casts it.
     */
    public static Object getObject(Context ctx, String key, Class clazz) {
        return getObject(ctx, GROUP, key, clazz);
    }

    public static Object getObject(Context ctx, String group, String key, Class clazz) {
        Object obj = null;
        if (null == ctx) {
            Log.i(TAG, "Context is null, add cache failed!");
        } else {
            try {
                obj = CacheService.getInstance().readDataObject(group,
                        ctx.getCacheDir().getAbsolutePath(), key, clazz);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return obj;
    }
}
