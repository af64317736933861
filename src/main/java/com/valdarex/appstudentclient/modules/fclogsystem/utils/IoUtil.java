/*
 * Reads and writes whole text files in a given directory. createFile and readFile add the ".data"
 * suffix to the name, and readFileNoSuffix takes the full file name. The shared instance is
 * created lazily on first request.
 */
package com.valdarex.appstudentclient.modules.fclogsystem.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * IO流操作类
 */

public class IoUtil {
    private static String TAG = "jike-IoUtil";
    private static IoUtil instance;
    public static final String ROOT_NAME = "valdarex2.0";
    public static final String FILE_SUFFIX = ".data";

    /**
     * synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized IoUtil getInstance() {
        if (instance == null) {
            instance = new IoUtil();
        }
        return instance;
    }


    /**
     * 以String类型保存文件
     * @param dirPath 目录
     * @param name 文件名字，不带".data"
     * @param fileData 文件数据
     * @throws IOException io异常
     */
    public void createFile(String dirPath, String name, String fileData) throws IOException {
        // For example, name "a" becomes file "a.data" inside dirPath.
        String fileName = name + FILE_SUFFIX;
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A null fileData writes an empty file. FileOutputStream truncates an existing file, so
        // its earlier contents are replaced.
        if (fileData == null) {
            fileData = "";
        }
        OutputStream out = null;
        out = getOutputStream(new File(dirPath, fileName));
        // getBytes uses the platform default charset.
        out.write(fileData.getBytes());
        out.close();
    }

    /**
     * 读取文件的String类型数据
     * @param dirPath 文件目录
     * @param name 文件名，不带".data"
     * @return 文件数据
     * @throws IOException io异常
     */
    public static String readFile(String dirPath, String name) throws IOException {
        File fileData = new File(dirPath, name + FILE_SUFFIX);
        StringBuilder result = new StringBuilder();
        BufferedReader br = new BufferedReader(new FileReader(fileData));
        String s;
        // readLine strips line terminators and none are added back, so a file holding "a\nb" reads
        // as "ab".
        while ((s = br.readLine()) != null) {
            result.append(s);
        }
        br.close();
        return result.toString();
    }

    /**
     * 读取无".data"后缀的文件的String类型数据
     * @param dirPath 文件目录
     * @param name 完整文件名
     * @return 文件数据
     * @throws IOException io异常
     */
    public static String readFileNoSuffix(String dirPath, String name) throws IOException {
        // The name is used as given, with no suffix added.
        File fileData = new File(dirPath, name);
        StringBuilder result = new StringBuilder();
        BufferedReader br = new BufferedReader(new FileReader(fileData));
        String s;
        while ((s = br.readLine()) != null) {
            result.append(s);
        }
        br.close();
        return result.toString();
    }

    public InputStream getInputStream(File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }

    public OutputStream getOutputStream(File file)
            throws FileNotFoundException {
        return new FileOutputStream(file);
    }
}
