/*
 * Formats millisecond timestamps, counts whole days between two dates and checks whether a
 * password mixes character kinds; the last two methods are aliases of isPasswordValid.
 */
package com.valdarex.appstudentclient.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间与密码规则
 */
public class DateUtils3 {

    /** 毫秒时间转 yyyy-MM-dd HH:mm:ss */
    public static String formatTime(String millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(Long.parseLong(millis)));
    }

    /** 两个时间相差的整天数 */
    public static int daysBetween(Date from, Date to) {
        // Integer division truncates toward zero: dates 47 hours apart give 1, and a to before
        // from gives a negative count.
        return (int) ((to.getTime() - from.getTime()) / (24L * 3600 * 1000));
    }

    /**
     * 密码至少有数字、字母、符号中的两种
     */
    public static boolean isPasswordValid(String password) {
        if (password == null) return false;
        int kinds = 0;
        if (password.matches(".*\\d.*")) kinds++;
        if (password.matches(".*[a-zA-Z].*")) kinds++;
        // Anything that is not an ASCII letter or digit counts as a symbol, including spaces and
        // Chinese characters; "abc123" passes and "abcdef" fails.
        if (password.matches(".*[^a-zA-Z0-9].*")) kinds++;
        return kinds >= 2;
    }

    public static boolean isComplexPassword(String password) {
        return isPasswordValid(password);
    }

    public static boolean isValidPassword(String password) {
        return isPasswordValid(password);
    }
}
