/*
 * Static string and resource helpers that mostly forward to baselibrary2's StringUtils; join and
 * formatDate add their own handling around it.
 */
package com.valdarex.baselibrary.utils;

import android.content.Context;

import com.valdarex.baselibrary2.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

/**
 * 资源与字符串工具类（旧版接口，实现在baselibrary2的StringUtils中）
 */
public class ResUtils {

    public static String getString(Context context, int resId) {
        return StringUtils.getStringByResId(context, resId);
    }

    /**
     * 以separator连接各元素，空元素跳过
     */
    public static String join(Collection collection, String separator) {
        // A null collection returns an empty string without calling StringUtils; any other
        // collection is first copied into a new ArrayList.
        return collection == null ? "" : StringUtils.listToString(new ArrayList(collection), separator);
    }

    public static boolean isPhoneNumber(String phone) {
        return StringUtils.isPhoneNumber(phone);
    }

    public static boolean isUrl(String text) {
        return StringUtils.strIsUrl(text);
    }

    /**
     * 是否只含中文、字母、数字、下划线
     */
    public static boolean isValidText(String text) {
        return StringUtils.isInputValid(text);
    }

    public static String maskPhoneNumber(String phone) {
        return StringUtils.hiddenPhoneNum(phone);
    }

    /**
     * 把"yyyy-MM-dd HH:mm:ss"格式的时间转为pattern格式，解析失败时原样返回
     */
    public static String formatDate(String time, String pattern) {
        try {
            // A new SimpleDateFormat is made per call, since that class is not thread-safe. A null
            // time makes parse throw NullPointerException, which, like text in any other format,
            // returns the input unchanged.
            return StringUtils.formatDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time), pattern);
        } catch (ParseException | NullPointerException e) {
            return time;
        }
    }
}
