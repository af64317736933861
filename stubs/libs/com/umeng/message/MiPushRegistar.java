// Stand-in for the Umeng push SDK's Xiaomi channel (MiPushRegistar): accepts only Xiaomi devices, registers nothing.
package com.umeng.message;

import android.content.Context;
import android.os.Build;

public class MiPushRegistar {

    private MiPushRegistar() {
    }

    public static boolean checkDevice(Context context) {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static void register(Context context, String appId, String appKey) {
    }
}
