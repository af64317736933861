/*
 * Static helpers for several small jobs. They build date strings with SimpleDateFormat or through
 * Utils, make random UUID ids for page logs, convert dp to px and check for Han script. They also
 * split dictionary definitions at part-of-speech marks and dim an Activity window. Several methods
 * are alternate names that only forward to another method here.
 */
package com.valdarex.appstudentclient.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日期、页面日志编号与文字处理的小工具
 */
public class DateUtils2 {
    /**
     * Matches a run of ASCII letters followed by a dot, such as "n." or "vt."; any such run, like
     * "etc.", matches too.
     */
    private static final Pattern WORD_CLASS = Pattern.compile("[a-zA-Z]+\\.");

    /** 当前时间 yyyy-MM-dd HH:mm:ss */
    public static String getCurrentTime() {
        // A new SimpleDateFormat is made on each call because that class is not thread-safe;
        // Locale.CHINA keeps the digits and layout fixed.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** 当天日期 yyyy-MM-dd */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    public static String getDate() {
        return getCurrentDate();
    }

    /** 毫秒时间转 yyyyMMdd */
    public static String formatDate(Long time) {
        return Utils.getLongToDate(time);
    }

    public static String formatDate(String time) {
        // Long.valueOf throws NumberFormatException when the string is not a whole number.
        return formatDate(Long.valueOf(time));
    }

    /** 英文月份缩写，month 从 0 开始 */
    public static String getMonthName(int month) {
        return Utils.getABMonth(month);
    }

    /** 保留一位小数 */
    public static String formatNumber(float value) {
        return Utils.save1f(value);
    }

    /** 页面访问日志的编号 */
    public static String createLogId() {
        // Each call gives a new random UUID string, so ids from createVisitId and
        // generateSessionId are never shared.
        return UUID.randomUUID().toString();
    }

    public static String createVisitId() {
        return createLogId();
    }

    public static String generateSessionId() {
        return createLogId();
    }

    public static int dip2px(Context context, float dip) {
        return Utils.dipToPxInt(context, dip);
    }

    public static boolean isChinese(char c) {
        // True for CJK ideographs; Chinese punctuation such as "，" is not Han script and gives
        // false.
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }

    public static boolean isChineseChar(char c) {
        return isChinese(c);
    }

    /** 字符串全部是汉字 */
    public static boolean isChinese(String s) {
        // Null or empty counts as not Chinese; otherwise every char must be Han, so "中文" is true
        // and "中a" false.
        if (s == null || s.length() == 0) return false;
        for (int i = 0; i < s.length(); i++) {
            if (!isChinese(s.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 词典释义中各词性（如 "n." "vt."）开始的位置，没有词性标记时返回 null
     */
    public static int[] findSplitIndexes(String desc) {
        List<Integer> indexes = new ArrayList<>();
        Matcher matcher = WORD_CLASS.matcher(desc);
        while (matcher.find()) {
            // Example: "n. 书 vt. 预订" yields [0, 5], the start of each mark.
            indexes.add(matcher.start());
        }
        if (indexes.isEmpty()) return null;
        int[] result = new int[indexes.size()];
        for (int i = 0; i < result.length; i++) result[i] = indexes.get(i);
        return result;
    }

    /** 设置窗口背景透明度（弹窗时变暗） */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Alpha runs from 0 (transparent) to 1 (opaque) and applies to the whole window.
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
