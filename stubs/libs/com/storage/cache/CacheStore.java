// Stand-in for the com.storage.cache key-value cache: keeps the values in Hawk, the app's key-value store.
package com.storage.cache;

import com.orhanobut.hawk.Hawk;

public final class CacheStore {

    private CacheStore() {
    }

    public static void put(String key, Object value) {
        Hawk.put(key, value);
    }

    public static Object get(String key) {
        return Hawk.get(key);
    }

    public static <T> T getOrDefault(String key, T defaultValue) {
        return Hawk.get(key, defaultValue);
    }
}
