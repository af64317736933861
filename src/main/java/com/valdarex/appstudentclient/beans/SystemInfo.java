/*
 * Lazily built singleton that reads the device maker, model and OS release from Build once, when
 * the instance is first created.
 */
package com.valdarex.appstudentclient.beans;

import android.os.Build;

/**
 * 日志里的设备信息（机型与系统版本）。
 */
public class SystemInfo {
    private static SystemInfo instance;

    /**
     * Maker and model joined by a single space.
     */
    private final String model = Build.MANUFACTURER + " " + Build.MODEL;
    private final String osVersion = Build.VERSION.RELEASE;

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized SystemInfo getInstance() {
        if (instance == null) {
            instance = new SystemInfo();
        }
        return instance;
    }

    public String getModel() {
        return model;
    }

    public String getOsVersion() {
        return osVersion;
    }
}
