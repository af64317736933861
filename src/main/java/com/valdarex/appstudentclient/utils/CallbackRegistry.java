/*
 * Holds one process-wide registry, created lazily by getInstance, whose list collects BaseCallback
 * objects.
 */
package com.valdarex.appstudentclient.utils;

import com.valdarex.baselibrary2.utils.callback.BaseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 登记启动检测等待回调的对象
 */
public class CallbackRegistry {
    private static CallbackRegistry instance;
    private final List<BaseCallback> callbacks = new ArrayList<>();

    public static synchronized CallbackRegistry getInstance() {
        if (instance == null) instance = new CallbackRegistry();
        return instance;
    }

    /**
     * Locks the registry so concurrent adds are not lost; duplicates are kept, in the order they
     * were added.
     */
    public synchronized void addCallback(BaseCallback callback) {
        callbacks.add(callback);
    }
}
