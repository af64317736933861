// Stand-in for blankj utilcode (com.blankj.utilcode.util) FileUtils: list and empty a folder.
package com.blankj.utilcode.util;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

public final class FileUtils {

    private FileUtils() {
    }

    /** The files in the folder that the filter accepts, with sub folders' files when recursive; null when it is no folder. */
    public static List<File> listFilesInDirWithFilter(String dirPath, FileFilter filter, boolean isRecursive) {
        File dir = dirPath == null ? null : new File(dirPath);
        if (dir == null || !dir.isDirectory()) {
            return null;
        }
        List<File> list = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (filter.accept(file)) {
                    list.add(file);
                }
                if (isRecursive && file.isDirectory()) {
                    List<File> sub = listFilesInDirWithFilter(file.getPath(), filter, true);
                    if (sub != null) {
                        list.addAll(sub);
                    }
                }
            }
        }
        return list;
    }

    /** Deletes everything inside the folder and keeps the folder; true when all went (or nothing was there). */
    public static boolean deleteAllInDir(String dirPath) {
        File dir = dirPath == null ? null : new File(dirPath);
        if (dir == null || !dir.exists()) {
            return true;
        }
        if (!dir.isDirectory()) {
            return false;
        }
        boolean ok = true;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    ok &= deleteAllInDir(file.getPath()) && file.delete();
                } else {
                    ok &= file.delete();
                }
            }
        }
        return ok;
    }
}
