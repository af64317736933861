package com.valdarex.appstudentclient.modules.fclogsystem;

import com.valdarex.appstudentclient.modules.fclogsystem.utils.FileUtils;
import com.valdarex.appstudentclient.modules.fclogsystem.utils.IoUtil;
import com.valdarex.appstudentclient.modules.fclogsystem.utils.JsonUtils;
import com.valdarex.baselibrary2.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Singleton that maps a (rootDir, prefix, childDir, key) tuple onto a directory and file, and
 * saves, reads or deletes it through IoUtil and FileUtils.
 */
public class CacheLog {
    private static volatile CacheLog sInstance = null;
    private IoUtil mIoUtil = null;

    private CacheLog() {
        mIoUtil = IoUtil.getInstance();
    }

    /**
     * Double-checked locking; sInstance is volatile so that another thread never sees a half-built
     * instance.
     */
    public static CacheLog getInstance() {
        if (sInstance == null) {
            synchronized (CacheLog.class) {
                if (sInstance == null) {
                    sInstance = new CacheLog();
                }
            }
        }
        return sInstance;
    }

    /**
     * 保存文件
     *
     * @param prefix   前缀
     * @param childDir 子文件夹
     * @param key      对应值的key
     * @param object   要存储的object对象
     */
    public void saveData(String prefix, String childDir, String key, Object object) throws IOException {
        // The object is encoded to JSON first, so readDataObject must decode it with a class whose
        // shape matches.
        saveData(prefix, childDir, key, JsonUtils.encode(object));
    }

    public void saveData(String prefix, String childDir, String key, String string) throws IOException {
        // Without a rootDir, data goes under getDefaultRootPath(), which already ends with a
        // separator.
        saveData(getDefaultRootPath(), prefix, childDir, key, string);
    }

    /**
     * 保存文件
     *
     * @param rootDir  根目录
     * @param prefix   前缀
     * @param childDir 子文件夹
     * @param key      对应值的key
     * @param string   要存储的string对象
     */
    public void saveData(String rootDir, String prefix, String childDir, String key, String string) throws IOException {

        String dirPath;
        // A separator is added only when rootDir lacks one, so "a/" and "a" both give
        // "a/prefix/childDir". A null rootDir throws NullPointerException here.
        if (rootDir.endsWith(File.separator))
            dirPath = StringUtils.plusString(rootDir, prefix, File.separator,
                    childDir);
        else
            dirPath = StringUtils.plusString(rootDir, File.separator, prefix, File.separator,
                    childDir);
        // The file name is built by IoUtil from key; deleteFile adds the same IoUtil.FILE_SUFFIX
        // to key.
        mIoUtil.createFile(dirPath, key, string);
    }

    /**
     * 读取缓存的数据
     *
     * @param prefix   根目录
     * @param childDir 子目录
     * @param key      对应值的key
     * @return
     */
    public String readDataString(String prefix, String childDir, String key) throws IOException {
        return readDataString(getDefaultRootPath(), prefix, childDir, key);
    }

    /**
     * 读取缓存的数据
     *
     * @param rootDir  根目录
     * @param prefix   前缀
     * @param childDir 子目录
     * @param key      对应值的key
     * @return
     */
    public String readDataString(String rootDir, String prefix, String childDir, String key) throws IOException {
        String dirPath;
        // Same path rule as saveData; read and write agree only while all copies of this rule are
        // identical.
        if (rootDir.endsWith(File.separator))
            dirPath = StringUtils.plusString(rootDir, prefix, File.separator,
                    childDir);
        else
            dirPath = StringUtils.plusString(rootDir, File.separator, prefix, File.separator,
                    childDir);
        return mIoUtil.readFile(dirPath, key);
    }

    /**
     * 读取缓存的数据
     *
     * @param prefix   根目录
     * @param childDir 子目录
     * @param key      对应值的key
     * @return
     */
    public int readDataInt(String prefix, String childDir, String key) throws Exception {
        return readDataInt(getDefaultRootPath(), prefix, childDir, key);
    }

    /**
     * 读取缓存的数据
     *
     * @param rootDir  根目录
     * @param prefix   前缀
     * @param childDir 子目录
     * @param key      对应值的key
     * @return
     */
    public int readDataInt(String rootDir, String prefix, String childDir, String key) throws Exception {
        String dirPath;
        if (rootDir.endsWith(File.separator))
            dirPath = StringUtils.plusString(rootDir, prefix, File.separator,
                    childDir);
        else
            dirPath = StringUtils.plusString(rootDir, File.separator, prefix, File.separator,
                    childDir);
        // A non-numeric or empty file content throws NumberFormatException, which is why this
        // declares Exception.
        return Integer.parseInt(mIoUtil.readFile(dirPath, key));
    }


    /**
     * 读取缓存对象
     *
     * @param prefix   根目录
     * @param childDir 子目录
     * @param key      对应值的key
     * @param clazz    要解析的对象class
     * @return 解析对象
     */
    public <T> T readDataObject(String prefix, String childDir, String key,
                                Class<T> clazz) throws IOException {
        return readDataObject(getDefaultRootPath(), prefix, childDir, key, clazz);
    }

    /**
     * 读取缓存对象
     *
     * @param rootDir  根目录
     * @param prefix   前缀
     * @param childDir 子目录
     * @param key      对应值的key
     * @param clazz    要解析的对象class
     * @return 解析对象
     */
    public <T> T readDataObject(String rootDir, String prefix, String childDir, String key,
                                Class<T> clazz) throws IOException {
        // Reads the raw string and decodes it; a missing file shows up as the IOException from
        // readDataString.
        String string = readDataString(rootDir, prefix, childDir, key);
        T t = JsonUtils.decode(string, clazz);
        return t;
    }

    /**
     * 删除缓存文件
     *
     * @param prefix   前缀
     * @param childDir 子目录
     * @param key      对应值的key
     * @return 返回删除是否成功
     */
    public boolean deleteFile(String prefix, String childDir, String key) {
        return deleteFile(getDefaultRootPath(), prefix, childDir, key);
    }

    /**
     * 删除缓存文件
     *
     * @param rootDir  根目录
     * @param prefix   前缀
     * @param childDir 子目录
     * @param key      对应值的key
     * @return 返回删除是否成功
     */
    public boolean deleteFile(String rootDir, String prefix, String childDir, String key) {
        String dirPath;
        if (rootDir.endsWith(File.separator))
            dirPath = StringUtils.plusString(rootDir, prefix, File.separator,
                    childDir);
        else
            dirPath = StringUtils.plusString(rootDir, File.separator, prefix, File.separator,
                    childDir);

        // The suffix must match the name IoUtil gives in saveData, or the file is not
        // found and false is returned.
        String fileName = key + IoUtil.FILE_SUFFIX;
        return FileUtils.delete(dirPath, fileName);
    }

    /**
     * 删除缓存文件
     *
     * @param prefix   前缀
     * @param childDir 子目录
     * @param fileName 文件名
     */
    public void removeFile(String prefix, String childDir, String fileName) {
        removeFile(getDefaultRootPath(), prefix, childDir, fileName);
    }

    /**
     * 删除缓存文件
     *
     * @param rootDir  主目录
     * @param prefix   前缀
     * @param childDir 子目录
     * @param fileName 文件名
     */
    public void removeFile(String rootDir, String prefix, String childDir, String fileName) {
        String dirPath;
        if (rootDir.endsWith(File.separator))
            dirPath = StringUtils.plusString(rootDir, prefix, File.separator,
                    childDir);
        else
            dirPath = StringUtils.plusString(rootDir, File.separator, prefix, File.separator,
                    childDir);
        // Unlike deleteFile, fileName is used as given, with no suffix, and the result is dropped.
        FileUtils.delete(dirPath, fileName);
    }

    /**
     * 删除缓存文件夹
     *
     * @param prefix   子目录
     * @param childDir 目录中的子目录
     */
    public void deleteFolder(String prefix, String childDir) {
        deleteFolder(getDefaultRootPath(), prefix, childDir);
    }

    /**
     * 删除缓存文件夹
     *
     * @param rootDir  主目录
     * @param prefix   子目录
     * @param childDir 目录中的子目录
     */
    public void deleteFolder(String rootDir, String prefix, String childDir) {
        String dirPath;
        if (rootDir.endsWith(File.separator))
            dirPath = StringUtils.plusString(rootDir, prefix, File.separator,
                    childDir);
        else
            dirPath = StringUtils.plusString(rootDir, File.separator, prefix, File.separator,
                    childDir);
        // Removes the whole directory rootDir/prefix/childDir.
        FileUtils.delete(dirPath);
    }

    /**
     * 删除该缓存路径下的所有缓存文件
     */
    public void clearCache() {
        clearCache(null);
    }

    /**
     * 删除该缓存路径RootPath下的所有缓存文件
     *
     * @param rootDir 主目录
     */
    public void clearCache(String rootDir) {
        // Removes the default cache root on the SD card.
        FileUtils.delete(getDefaultRootPath());
        // Removes the given root directory itself, when one is given.
        if (rootDir != null)
            FileUtils.delete(rootDir);
    }

    /**
     * 清除数据删除所有某钱用户缓存
     */
    public void cleanAllStorageData() {
        cleanAllStorageData(null);
    }

    /**
     * 清除数据删除所有某钱用户缓存
     *
     * @param rootDir 主目录
     */
    public void cleanAllStorageData(String rootDir) {
        // 清除所有资料
        clearCache(rootDir);
        // 清除该用户所有缓存
        deleteFolder(rootDir, null);
    }

    /**
     * 获取指定文件目录中所有的文件名的List
     *
     * @param prefix   根目录
     * @param childDir 子目录
     * @return 文件名的List
     */
    public ArrayList<String> getFileList(String prefix, String childDir) {

        return getFileList(getDefaultRootPath(), prefix, childDir);
    }

    /**
     * 获取指定文件目录中所有的文件名的List
     *
     * @param rootDir  主目录
     * @param prefix   根目录
     * @param childDir 子目录
     * @return 文件名的List
     */
    public ArrayList<String> getFileList(String rootDir, String prefix, String childDir) {
        String dirPath;
        if (rootDir.endsWith(File.separator))
            dirPath = StringUtils.plusString(rootDir, prefix, File.separator,
                    childDir);
        else
            dirPath = StringUtils.plusString(rootDir, File.separator, prefix, File.separator,
                    childDir);
        // Names only, not full paths; use getListAbsolutePath for full paths.
        return FileUtils.getFileList(dirPath);
    }

    /**
     * @param rootDir  主目录
     * @param prefix   根目录
     * @param childDir 子目录
     * @return 文件绝对路径的List
     */
    public List<String> getListAbsolutePath(String rootDir, String prefix, String childDir) {
        String dirPath;
        if (rootDir.endsWith(File.separator))
            dirPath = StringUtils.plusString(rootDir, prefix, File.separator,
                    childDir);
        else
            dirPath = StringUtils.plusString(rootDir, File.separator, prefix, File.separator,
                    childDir);
        return FileUtils.getListAbsolutePath(dirPath);
    }

    /**
     * 获取目录下文件数目
     *
     * @return 数目
     */
    public int getFileNum(String dirPath) {
        // dirPath is used as given, with no root or prefix added.
        return FileUtils.getFileList(dirPath).size();
    }

    /**
     * Example: SD path "/sdcard" gives "/sdcard/valdarex2.0/", so callers then add prefix
     * without a separator.
     */
    public static String getDefaultRootPath() {
        return StringUtils.plusString(FileUtils.getSDPath(), File.separator, IoUtil.ROOT_NAME,
                File.separator);
    }

}
