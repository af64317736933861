/*
 * Stores and reads string, int and JSON-serialized object data as files in an SD-card directory
 * tree. Each file is keyed by a group (user) name, an optional subdirectory and a file name. Every
 * path comes from getPathFromUser, which falls back to a default group for a null or empty name,
 * and file work goes to the IoUtil singleton or to FileUtils. The save, read and deleteFile
 * methods add IoUtil's suffix to the name; removeFile uses the name as given. clearCache removes
 * the whole root directory, for all groups at once.
 */
package com.valdarex.baselibrary2.cache;

import com.valdarex.baselibrary2.log.LogUtils;
import com.valdarex.baselibrary2.utils.FileUtils;
import com.valdarex.baselibrary2.utils.JsonUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 缓存服务的封装
 */
public class CacheService {


    private static CacheService instance;

    /**
     * Directory name used when no group name is given.
     */
    private static final String defaultGroupName = "JKGroup";


    public static CacheService getInstance() {
        if (instance == null) {
            instance = new CacheService();
        }
        return instance;
    }

    /**
     * All reads and writes go through the shared IoUtil, which appends FILE_SUFFIX to each file
     * name.
     */
    private IoUtil ioUtil = IoUtil.getInstance();


    /**
     * 保存string类型的数据
     */
    public void saveData(String groupName, String parentPath, String name, String data) throws  IOException {
        // createFile creates missing directories, so the group or subdirectory need not exist yet.
        String path = getPathFromUser(groupName, parentPath);

        ioUtil.createFile(path, name, data);
    }

    /**
     * 读取string类型的数据
     */
    public String readDataString(String groupName, String parentPath, String name) throws  IOException {

        String path = getPathFromUser(groupName, parentPath);

        return ioUtil.readFile(path, name);
    }

    /**
     * 读取int类型数据
     */
    public int readDataInt(String groupName, String parentPath, String name) throws Exception {
        // Parses the stored text as a decimal int. A missing file raises FileNotFoundException,
        // and non-numeric content raises NumberFormatException.
        return Integer.parseInt(ioUtil.readFile(getPathFromUser(groupName, parentPath), name));
    }

    /**
     * 获取用户数据目录：SD卡路径/valdarex/用户名[/子目录]
     *
     * @param username   用户名，为空时使用默认分组
     * @param parentPath 子目录
     */
    public String getPathFromUser(String username, String parentPath) {
        // A null or empty group maps to the default group, so (null, "a") and ("", "a") name the
        // same directory.
        if (username == null || username.equals("")) {
            username = defaultGroupName;
        }
        // Layout is SD root / valdarex / group [/ parentPath].
        String path = FileUtils.getSDPath() + File.separator + ioUtil.ROOT_NAME + File.separator + username;

        // Without a subdirectory the path ends at the group folder. For example, group "u1" with
        // parentPath "img" gives <SD root>/valdarex/u1/img.
        if (parentPath != null && !parentPath.equals("")) {
            path += File.separator + parentPath;
        }
        return path;
    }

    /**
     * 直接删除文件
     *
     * @param groupName 用户名 第一层目录
     * @param path      子目录
     * @param name      文件名（不含后缀）
     */
    public void deleteFile(String groupName, String path, String name) {
        // Appends the suffix that saveData added, so the name must be given without it. The result
        // is only logged, never returned.
        boolean status = FileUtils.deleteFile(getPathFromUser(groupName, path), name + IoUtil.FILE_SUFFIX);
        if (status) {
            LogUtils.print("CacheService : Remove success!");
        } else {
            LogUtils.print("CacheService : Remove fail!");
        }
    }

    /**
     * 根据目录进行删除
     *
     * @param groupName 用户名 第一层目录
     * @param path      额外目录
     */
    public void deleteFolder(String groupName, String path) {
        FileUtils.deleteFolder(getPathFromUser(groupName, path));
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        clearCache(null);
    }

    /**
     * The groupName affects only the second deletion. The first one removes the data of every
     * group regardless.
     */
    public void clearCache(String groupName) {
        // 清空文件目录所有内容
        FileUtils.deleteFolder(FileUtils.getSDPath() + File.separator + IoUtil.ROOT_NAME);
        // 清空指定目录文件内容
        deleteFolder(groupName, "defaultPath");
    }

    /**
     * 获取文件列表
     *
     * @param username 用户名(第一层目录名)
     * @param path     子文件目录
     */
    public ArrayList<String> getFileList(String username, String path) {
        // Lists the contents of the group/subdirectory folder, built the same way as for saving.
        return FileUtils.getFileList(getFullPath(username, path));
    }

    /**
     * 根据文件路径获取文件数组个数
     */
    public int getFileNum(String path) {
        // Takes a finished path rather than a group and subdirectory, so callers build it first,
        // for example with getFullPath.
        return FileUtils.getFileList(path).size();
    }

    /**
     * 获取文件夹路径
     *
     * @param path     用户名(第一层目录名)
     * @param fileName 子目录
     */
    public String getFullPath(String path, String fileName) {
        return getPathFromUser(path, fileName);
    }

    /**
     * 删除文件
     *
     * @param path     用户名(第一层目录名)
     * @param subfile  子目录
     * @param fileName 文件名字
     */
    public void removeFile(String path, String subfile, String fileName) {
        // Unlike deleteFile, the file name is used exactly as given. A file written by saveData
        // therefore needs its .data suffix included here.
        FileUtils.deleteFile(getPathFromUser(path, subfile), fileName);
    }


    //-----------------------------本地文件缓存区-----------------------------------//

    public void saveData(String groupName, String parentPath, String name, Object data) throws IOException {

        // 保存到文件
        saveData(groupName, parentPath, name, JsonUtils.toJson(data));
    }

    /**
     * Reverses the object form of saveData: it reads the stored JSON text and maps it to clazz
     * through JsonUtils. The caller casts the returned Object.
     */
    public Object readDataObject(String username, String parentPath, String name, Class clazz) throws  IOException {
        String data = readDataString(username, parentPath, name);
        return JsonUtils.getBeanFromJson(data, clazz);
    }

    /**
     * 清空缓存目录，同时清空用户的localStorage目录
     */
    public void cleanAllStorageData() {
        this.cleanAllStorageData(null);
    }

    /**
     * Clears the whole root through clearCache, then also deletes the group's localStorage folder.
     */
    public void cleanAllStorageData(String username) {
        clearCache(username);
        deleteFolder(username, "localStorage");
    }


}
