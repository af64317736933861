/*
 * Small file-system helpers on plain paths: locating external storage, listing a directory's
 * files, and deleting single files or whole trees.
 */
package com.valdarex.baselibrary2.utils;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * @return sd卡根目录，未挂载时返回空字符串
     */
    public static String getSDPath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return "";
    }

    /**
     * @return 目录下的文件名列表，目录不存在时为空列表
     */
    public static ArrayList<String> getFileList(String dirPath) {
        ArrayList<String> names = new ArrayList<>();
        // listFiles gives null for a missing or unreadable directory, which yields an empty list;
        // subdirectories are skipped.
        File[] files = new File(dirPath).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    names.add(file.getName());
                }
            }
        }
        return names;
    }

    public static boolean deleteFile(String dirPath, String fileName) {
        return deleteFileWithPath(new File(dirPath, fileName).getAbsolutePath());
    }

    public static boolean deleteFileWithPath(String filePath) {
        File file = new File(filePath);
        // A directory or missing path returns false without any delete attempt.
        return file.isFile() && file.delete();
    }

    /**
     * 删除目录及其中所有内容
     */
    public static boolean deleteFolder(String dirPath) {
        return deleteRecursively(new File(dirPath));
    }

    /**
     * Children are deleted first because a directory must be empty to be removed; their results
     * are ignored, so the return value reflects only the top entry.
     */
    private static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }
}
