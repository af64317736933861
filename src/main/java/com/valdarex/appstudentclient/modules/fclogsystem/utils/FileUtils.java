/*
 * Wraps the base library's helpers: deletion picks folder or file removal by what the path is on
 * disk, and a listing becomes absolute paths.
 */
package com.valdarex.appstudentclient.modules.fclogsystem.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 日志缓存的文件操作（sd卡路径、文件列表见 baselibrary2 的 FileUtils）
 */
public class FileUtils extends com.valdarex.baselibrary2.utils.FileUtils {

    public static boolean delete(String dirPath, String fileName) {
        return deleteFile(dirPath, fileName);
    }

    /**
     * 删除文件或目录（含其中所有内容）
     */
    public static boolean delete(String path) {
        // A path that does not exist is not a directory, so it goes to the file branch.
        return new File(path).isDirectory() ? deleteFolder(path) : deleteFileWithPath(path);
    }

    public static List<String> getListAbsolutePath(String dirPath) {
        List<String> paths = new ArrayList<>();
        for (String name : getFileList(dirPath)) {
            paths.add(new File(dirPath, name).getAbsolutePath());
        }
        return paths;
    }
}
