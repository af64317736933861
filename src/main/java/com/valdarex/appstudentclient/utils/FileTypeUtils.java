/*
 * Classifies strings by file extension or URL prefix. suffix cuts off any query string and takes
 * the lowercase text after the last dot. Each isX type check compares that suffix with one fixed
 * extension list. The remaining methods test URL prefixes or whole-string digit and letter
 * patterns.
 */
package com.valdarex.appstudentclient.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 按后缀或网址判断文件类型
 */
public class FileTypeUtils {
    private static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> VIDEO = Arrays.asList("mp4", "avi", "mov", "3gp", "mkv", "flv", "wmv", "rmvb");
    private static final List<String> WORD = Arrays.asList("doc", "docx");
    private static final List<String> EXCEL = Arrays.asList("xls", "xlsx");
    private static final List<String> WEB = Arrays.asList("html", "htm");

    /** 最后一个点之后的部分（小写）；没有点时是整个字符串 */
    private static String suffix(String s) {
        if (s == null) return "";
        int q = s.indexOf('?');
        if (q >= 0) s = s.substring(0, q);
        return s.substring(s.lastIndexOf('.') + 1).toLowerCase(Locale.US);
    }

    private static boolean is(List<String> types, String s) {
        return s != null && types.contains(suffix(s));
    }

    public static boolean isUrl(String s) {
        return s != null && (s.toLowerCase(Locale.US).startsWith("http://") || s.toLowerCase(Locale.US).startsWith("https://"));
    }

    public static boolean isFilePath(String s) {
        // http and https URLs, absolute paths and file: URIs all count.
        return s != null && (isUrl(s) || s.startsWith("/") || s.startsWith("file:"));
    }

    public static boolean isImage(String s) {
        return is(IMAGE, s);
    }

    public static boolean isImageFormat(String s) {
        return isImage(s);
    }

    public static boolean isImageSuffix(String s) {
        return isImage(s);
    }

    public static boolean isImageUrl(String s) {
        return isUrl(s) && isImage(s);
    }

    public static boolean isVideo(String s) {
        return is(VIDEO, s);
    }

    public static boolean isVideoSuffix(String s) {
        return isVideo(s);
    }

    public static boolean isWordSuffix(String s) {
        return is(WORD, s);
    }

    public static boolean isExcelSuffix(String s) {
        return is(EXCEL, s);
    }

    public static boolean isWebPage(String s) {
        // Any http or https URL counts as a web page whatever its extension; other strings need an
        // html or htm extension.
        return isUrl(s) || is(WEB, s);
    }

    public static boolean isNumber(String s) {
        // Empty strings fail both this and isLetter, because + needs at least one character.
        return s != null && s.matches("\\d+");
    }

    public static boolean isLetter(String s) {
        return s != null && s.matches("[a-zA-Z]+");
    }
}
