/*
 * Formats dates with a caller-given pattern in the device's default locale, accepting either a
 * Date or epoch milliseconds.
 */
package com.valdarex.baselibrary2.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtils {

    public static final String FORMAT_YMDHM = "yyyy-MM-dd HH:mm";

    public static String format(Date date, String pattern) {
        // A new SimpleDateFormat per call avoids sharing that non-thread-safe class between
        // threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String format(long time, String pattern) {
        return format(new Date(time), pattern);
    }
}
