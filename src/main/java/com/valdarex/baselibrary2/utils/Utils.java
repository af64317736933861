/*
 * Static helpers for Android code: a guard against repeated clicks, dip-to-pixel conversion, a
 * connectivity check, per-character emoji detection, a weighted string length with matching
 * truncation, a check of the top task's activity, and the version name taken from PackageUtils.
 * The only shared state is the time of the last accepted click, and the class lock guards it.
 */
package com.valdarex.baselibrary2.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;

/**
 * 通用工具类
 */
public class Utils {

    //两次点击的最短间隔
    private static final long CLICK_INTERVAL = 500;
    /**
     * Time of the last click that was let through. Rejected clicks do not move it, so a burst of
     * taps stays blocked until 500 ms after the first one.
     */
    private static long lastClickTime;

    /**
     * 是否为快速重复点击（两次点击间隔小于500毫秒）
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long interval = time - lastClickTime;
        // A negative interval, as when the wall clock moves back, counts as a new click. Example:
        // a click accepted at 1000, then a tap at 1300, returns true. A tap at 1600 gives 600, is
        // let through and records 1600.
        if (interval >= 0 && interval < CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static int dipToPxInt(Context context, float dip) {
        // Adding 0.5 before the cast rounds positive values to the nearest integer: 3 dip at
        // density 2.75 is 8.25, which gives 8.
        return (int) (dipToPxFloat(context, dip) + 0.5f);
    }

    public static float dipToPxFloat(Context context, float dip) {
        return dip * context.getResources().getDisplayMetrics().density;
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 是否含有表情字符
     */
    public static boolean containsEmoji(String source) {
        if (source == null) {
            return false;
        }
        for (int i = 0; i < source.length(); i++) {
            if (!isNotEmojiCharacter(source.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否为普通（非表情）字符
     */
    public static boolean isNotEmojiCharacter(char codePoint) {
        // Works on single UTF-16 units. Any character above U+FFFF is made of surrogate units in
        // 0xD800–0xDFFF, so it counts as emoji. So do controls below 0x20 other than tab, LF and
        // CR, and 0xFFFE and 0xFFFF.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD)
                || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD));
    }

    /**
     * 字符串长度，中文等非ASCII字符算2个
     */
    public static int getStringlength(String str) {
        if (str == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            // Counts UTF-16 units: "ab中" gives 1+1+2 = 4.
            length += str.charAt(i) > 0x7F ? 2 : 1;
        }
        return length;
    }

    /**
     * 截取字符串，使其长度（按getStringlength计算）不超过maxLength
     */
    public static String getLimitString(String str, int maxLength) {
        if (str == null) {
            return null;
        }
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            length += str.charAt(i) > 0x7F ? 2 : 1;
            // Cuts before the character that would overflow. "ab中" with maxLength 3 reaches 4 at
            // index 2 and returns "ab". A maxLength of 0 returns an empty string.
            if (length > maxLength) {
                return str.substring(0, i);
            }
        }
        return str;
    }

    /**
     * 本应用栈顶的Activity是否为activityName（类的简单名称）
     */
    public static boolean isTopActivity(Context context, String activityName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        // The leading dot makes the name match a whole simple class name, so "Main" does not match
        // com.x.MainActivity.
        return top.getClassName().endsWith("." + activityName);
    }

    /**
     * 获取版本名称
     */
    public static String getVersionNo(Context context) {
        return PackageUtils.getVersionName(context);
    }
}
