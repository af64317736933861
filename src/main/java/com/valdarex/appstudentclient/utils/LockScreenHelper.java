/*
 * Shows a tap-to-dismiss lock layer over an Activity. recordActivity sets a static flag. The next
 * checkLock clears the flag and adds a dark full-window TextView to the decor view, and a tap on
 * that view removes it. setLayerEnabled only saves the on/off setting through SessionManager.
 */
package com.valdarex.appstudentclient.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 锁屏层：开启后，应用从后台回到前台时在页面上盖一层锁屏，点击后解除
 */
public class LockScreenHelper {
    private static boolean locked;

    /** 是否可以显示悬浮层 */
    public static boolean hasOverlayPermission(Context context) {
        // Before Android 6.0 overlay permission is granted at install time, so this returns true
        // there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static void setLayerEnabled(Context context, boolean enabled) {
        SessionManager.getInstance(context).setLockEnabled(enabled);
    }

    /** 记录应用进入后台时的页面，下次回到前台时需要解锁 */
    public static void recordActivity(Activity activity, boolean needLock) {
        locked = needLock;
    }

    /** 需要解锁时在页面上盖一层锁屏 */
    public static void checkLock(Activity activity) {
        if (!locked) return;
        // The flag is cleared before the layer is added, so a second checkLock call does not stack
        // another layer.
        locked = false;
        final ViewGroup content = (ViewGroup) activity.getWindow().getDecorView();
        final TextView layer = new TextView(activity);
        layer.setText("已锁屏，点击解锁");
        layer.setTextColor(Color.WHITE);
        layer.setTextSize(18);
        layer.setGravity(Gravity.CENTER);
        // Alpha 230 out of 255 leaves the page beneath about 10% visible.
        layer.setBackgroundColor(Color.argb(230, 0, 0, 0));
        layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content.removeView(layer);
            }
        });
        content.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
