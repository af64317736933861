/*
 * Holds request settings shared by the networking layer: a process-wide header map that every
 * thread edits and reads under the map's own lock, and per-instance connect, read and write
 * timeouts. Headers keep insertion order because the map is linked. Each getDefaultConfig call
 * builds a fresh instance whose three timeouts are the 15-second default, and no setter changes
 * them afterwards.
 */
package com.valdarex.baselibrary2.net.rest.config;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * http配置：所有请求共用的请求头和默认超时时间
 */
public class NetServiceConfig {

    //默认超时时间（毫秒）
    private static final long DEFAULT_TIMEOUT = 15 * 1000;

    //公共请求头
    private static final Map<String, String> sHeaders = new LinkedHashMap<>();

    private long mConnTimeOut = DEFAULT_TIMEOUT;
    private long mReadTimeOut = DEFAULT_TIMEOUT;
    private long mWriteTimeOut = DEFAULT_TIMEOUT;

    public static NetServiceConfig getDefaultConfig() {
        return new NetServiceConfig();
    }

    /**
     * 设置公共请求头，值为null时移除
     */
    public static void setHeader(String key, String value) {
        synchronized (sHeaders) {
            if (value == null) {
                sHeaders.remove(key);
            } else {
                sHeaders.put(key, value);
            }
        }
    }

    public static void clearHeaders() {
        synchronized (sHeaders) {
            sHeaders.clear();
        }
    }

    /**
     * @return 公共请求头的副本
     */
    public static Map<String, String> getHeaders() {
        synchronized (sHeaders) {
            // Returning a copy lets callers iterate over or change the result without holding the
            // lock.
            return new LinkedHashMap<>(sHeaders);
        }
    }

    public long getConnTimeOut() {
        return mConnTimeOut;
    }

    public long getReadTimeOut() {
        return mReadTimeOut;
    }

    public long getWriteTimeOut() {
        return mWriteTimeOut;
    }
}
