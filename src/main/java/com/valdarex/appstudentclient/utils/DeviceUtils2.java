/*
 * Returns the device model name as reported by android.os.Build.
 */
package com.valdarex.appstudentclient.utils;

import android.os.Build;

/**
 * 设备信息
 */
public class DeviceUtils2 {

    /** 手机型号 */
    public static String getModel() {
        return Build.MODEL;
    }
}
