package com.valdarex.appstudentclient.utils;

/**
 * 字符串工具类（通用部分见 baselibrary2 的 StringUtils）
 */
public class StringUtils extends com.valdarex.baselibrary2.utils.StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(Integer value) {
        return value == null;
    }
}
