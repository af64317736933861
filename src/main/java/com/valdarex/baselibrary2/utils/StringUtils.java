/*
 * Stateless string helpers for joining, validation against precompiled regular expressions,
 * masking, lenient integer parsing and duration and date formatting. The patterns are compiled
 * once in static fields and reused across threads, since Pattern is immutable and each call makes
 * its own Matcher.
 */
package com.valdarex.baselibrary2.utils;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtils {

    //手机号：1开头的11位数字
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1\\d{10}$");
    //网址
    private static final Pattern URL_PATTERN = Pattern.compile("^(https?|ftp)://[^\\s]+$", Pattern.CASE_INSENSITIVE);
    //合法输入：中文、字母、数字、下划线
    private static final Pattern INPUT_PATTERN = Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z0-9_]+$");

    /**
     * 根据资源id获取字符串
     */
    public static String getStringByResId(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * 拼接字符串
     */
    public static String plusString(Object... objects) {
        StringBuilder builder = new StringBuilder();
        if (objects != null) {
            for (Object object : objects) {
                builder.append(object);
            }
        }
        return builder.toString();
    }

    /**
     * 列表转为字符串，空元素跳过，元素之间以separator分隔
     */
    public static String listToString(List list, String separator) {
        return join(list, separator);
    }

    public static String setToString(Set set, String separator) {
        return join(set, separator);
    }

    private static String join(Collection collection, String separator) {
        // Null or empty input gives "" rather than throwing.
        if (collection == null || collection.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        Iterator iterator = collection.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            // Skipped items add no separator: [a, null, "", b] with "," gives "a,b".
            if (item == null || TextUtils.isEmpty(item.toString())) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(item);
        }
        return builder.toString();
    }

    /**
     * 是否为手机号
     */
    public static boolean isPhoneNumber(String phone) {
        // Surrounding spaces are trimmed first, so " 13812345678 " passes.
        return phone != null && PHONE_PATTERN.matcher(phone.trim()).matches();
    }

    /**
     * 隐藏手机号中间四位：138****1234
     */
    public static String hiddenPhoneNum(String phone) {
        // Shorter strings and null are returned unchanged; otherwise characters 3 to 6 become
        // asterisks, so 13812345678 gives 138****5678.
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static int toInt(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            // Whitespace around the digits is trimmed; values outside the int range throw
            // NumberFormatException and also fall back to the default.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 把毫秒转成00:00:00
     */
    public static String timeToString(long time) {
        // 3725000 ms is 3725 s: 1 hour, 2 minutes, 5 seconds, giving 01:02:05; hours are not
        // wrapped, so 100 hours prints 100:00:00.
        long second = time / 1000;
        long hour = second / 3600;
        long minute = second % 3600 / 60;
        second = second % 60;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second);
    }

    public static boolean strIsUrl(String str) {
        // The scheme must be http, https or ftp in any letter case, followed by :// and at least
        // one non-space character.
        return str != null && URL_PATTERN.matcher(str.trim()).matches();
    }

    /**
     * 输入是否只含中文、字母、数字、下划线
     */
    public static boolean isInputValid(String str) {
        // Unlike the other checks this one does not trim, so a leading space fails, and an empty
        // string fails because the pattern needs at least one character.
        return str != null && INPUT_PATTERN.matcher(str).matches();
    }

    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
