/*
 * Adds null-aware emptiness checks and pinyin helpers that turn Chinese text into index letters:
 * getSection converts a string with getPinyinForSection and keeps its first letter for list
 * grouping.
 */
package com.valdarex.appstudentclient.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 字符串工具类（通用部分见 baselibrary2 的 StringUtils）
 */
public class StringUtils extends com.valdarex.baselibrary2.utils.StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Only null counts as empty; zero does not.
     */
    public static boolean isEmpty(Integer value) {
        return value == null;
    }

    /** 汉字转成拼音（不带声调），其它字符原样保留，用于按拼音排序 */
    public static String getPinyinForSection(String str) {
        // Null becomes an empty string, which getSection then maps to "#".
        if (str == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        for (char c : str.toCharArray()) {
            String[] pinyins = null;
            try {
                // pinyin4j returns null for characters that are not Chinese, so those are kept as
                // they are below; a character with several readings uses the first reading.
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // On a format error the exception is logged and the character is appended
                // unchanged.
                LogUtils.print(e);
            }
            sb.append(pinyins != null && pinyins.length > 0 ? pinyins[0] : String.valueOf(c));
        }
        return sb.toString();
    }

    /** 索引分组：拼音首字母（大写），不是字母时为 "#" */
    public static String getSection(String str) {
        // E.g. "李明" gives "liming" and then "L"; "3班" starts with '3', so it gives "#".
        String pinyin = getPinyinForSection(str);
        if (pinyin.length() > 0) {
            // Upper-casing lets lowercase pinyin and Latin letters both land in A to Z.
            char first = Character.toUpperCase(pinyin.charAt(0));
            if (first >= 'A' && first <= 'Z') {
                return String.valueOf(first);
            }
        }
        return "#";
    }

    /** 字符串长度，中文等非ASCII字符算2个 */
    public static int getStringLength(String str) {
        return Utils.getStringlength(str);
    }
}
