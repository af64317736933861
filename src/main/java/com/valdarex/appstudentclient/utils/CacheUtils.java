/*
 * Reports and clears the app's internal and external cache directories. Sizes are summed
 * recursively and then formatted. Clearing deletes each directory's contents but keeps the
 * directories themselves.
 */
package com.valdarex.appstudentclient.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 应用缓存的大小与清除（内部与外部缓存目录）
 */
public class CacheUtils {

    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir can return null, for example when storage is unavailable. folderSize
        // then counts it as 0.
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += folderSize(child);
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            // Children are deleted first, because File.delete fails on a non-empty directory.
            deleteChildren(child);
            child.delete();
        }
    }

    static String formatSize(long size) {
        // Uses 1024-based units with one decimal. For example, 1536 gives "1.5KB" and 5242880
        // gives "5.0MB".
        if (size < 1024) return size + "B";
        if (size < 1024 * 1024) return String.format(Locale.US, "%.1fKB", size / 1024f);
        return String.format(Locale.US, "%.1fMB", size / 1024f / 1024f);
    }
}
