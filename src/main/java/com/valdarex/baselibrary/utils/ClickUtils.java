/*
 * Static helpers for fast-click checks, dp-to-px conversion, text length and cutting, emoji and
 * symbol checks, and the version name. Most forward to Utils in baselibrary2; only convertSize,
 * truncate, ellipsize and containsSpecialChar compute here.
 */
package com.valdarex.baselibrary.utils;

import android.content.Context;
import android.content.res.Resources;

import com.valdarex.baselibrary2.utils.Utils;

import java.util.regex.Pattern;

/**
 * 点击与文字工具类（旧版接口，实现在baselibrary2的Utils中）
 */
public class ClickUtils {

    //特殊符号：非中文、字母、数字、空白
    private static final Pattern SPECIAL_CHAR = Pattern.compile("[^\\u4e00-\\u9fa5a-zA-Z0-9\\s]");

    /**
     * 是否为快速重复点击
     */
    public static boolean isFastClick() {
        return Utils.isFastDoubleClick();
    }

    public static boolean isFastDoubleClick() {
        return Utils.isFastDoubleClick();
    }

    /**
     * dp换算为px
     */
    public static int convertSize(Resources resources, float dp) {
        // Adding 0.5 before the cast rounds positive results to the nearest pixel: 3 dp at density
        // 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return Utils.dipToPxInt(context, dp);
    }

    /**
     * 超过maxLength个字符时截断
     */
    public static String truncate(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        // Cuts by char count, not by the doubled Chinese width used in subText. With non-empty
        // text, a negative maxLength makes substring throw.
        return text.substring(0, maxLength);
    }

    /**
     * 超过maxLength个字符时截断并加省略号
     */
    public static String ellipsize(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        // The result is maxLength + 1 chars long, because of the ellipsis.
        return text.substring(0, maxLength) + "…";
    }

    /**
     * 文字长度，中文算2个
     */
    public static int getTextLength(String text) {
        return Utils.getStringlength(text);
    }

    /**
     * 截取文字，使其长度（中文算2个）不超过maxLength
     */
    public static String subText(String text, int maxLength) {
        return Utils.getLimitString(text, maxLength);
    }

    public static boolean isNotEmoji(char codePoint) {
        return Utils.isNotEmojiCharacter(codePoint);
    }

    public static boolean containsEmoji(String text) {
        return Utils.containsEmoji(text);
    }

    public static boolean containsSpecialChar(String text) {
        // Null gives false. "你好 abc1" gives false, while "a-b" gives true because of the hyphen.
        return text != null && SPECIAL_CHAR.matcher(text).find();
    }

    public static String getVersionName(Context context) {
        return Utils.getVersionNo(context);
    }
}
