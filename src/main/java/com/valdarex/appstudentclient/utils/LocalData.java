/*
 * A SessionManager subclass kept as one shared instance per application Context, with an extra
 * method giving the path of a private cache directory.
 */
package com.valdarex.appstudentclient.utils;

import android.content.Context;

/**
 * 本地数据（与 SessionManager 是同一份会话数据）
 */
public class LocalData extends SessionManager {
    private static LocalData instance;
    private LocalData(Context context) {
        super(context);
    }

    public static synchronized LocalData getInstance(Context context) {
        // 换了 Application（如重新启动）时重新读取；没有 Context 的请求用已有的会话
        if (context == null && instance != null) {
            return instance;
        }
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new LocalData(context);
        }
        return instance;
    }

    /** 已创建的会话（还没有时为 null） */
    static LocalData current() {
        return instance;
    }

    public String getAppCacheDir() {
        // getDir creates the folder if it is missing; Android names it app_cache inside the app's
        // data directory.
        return context.getDir("cache", Context.MODE_PRIVATE).getPath();
    }
}
