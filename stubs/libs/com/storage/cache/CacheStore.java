// Stand-in for the com.storage.cache key-value cache: keeps the values in memory for the life of the process.
package com.storage.cache;

import java.util.HashMap;
import java.util.Map;

public final class CacheStore {

    private static final Map<String, Object> VALUES = new HashMap<>();

    private CacheStore() {
    }

    public static synchronized void put(String key, Object value) {
        VALUES.put(key, value);
    }

    public static synchronized Object get(String key) {
        return VALUES.get(key);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getOrDefault(String key, T defaultValue) {
        return VALUES.containsKey(key) ? (T) VALUES.get(key) : defaultValue;
    }
}
