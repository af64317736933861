/*
 * Turns a small non-negative integer into Chinese numerals for labels; the Integer overload maps
 * null to an empty string.
 */
package com.valdarex.appstudentclient.utils;

/**
 * 数字转中文（1 -> 一，12 -> 十二，25 -> 二十五），用于“第几天”等
 */
public class ChineseNumberFormatter {
    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    public static String format(int n) {
        if (n < 10) return DIGITS[n];
        // Numbers 10 to 19 drop the leading one: 10 gives 十 and 15 gives 十五.
        if (n < 20) return "十" + (n % 10 == 0 ? "" : DIGITS[n % 10]);
        if (n < 100) return DIGITS[n / 10] + "十" + (n % 10 == 0 ? "" : DIGITS[n % 10]);
        // 100 and above fall back to plain Arabic digits, so 120 gives "120".
        return String.valueOf(n);
    }

    public static String format(Integer n) {
        return n == null ? "" : format(n.intValue());
    }
}
