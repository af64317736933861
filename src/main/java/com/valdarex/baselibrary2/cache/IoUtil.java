/*
 * Writes and reads whole text files inside a given directory, always adding FILE_SUFFIX to the
 * file name. createFile makes missing directories and replaces any existing file; readFile returns
 * the full contents as one string. Writing encodes and reading decodes with the platform default
 * charset. The streams come from getInputStream and getOutputStream.
 */
package com.valdarex.baselibrary2.cache;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * IO操作的封装类
 */
public class IoUtil {
	private static String TAG = "jike-IoUtil";

	private static IoUtil instance;

	public static final String ROOT_NAME = "valdarex";

	public static final String FILE_SUFFIX = ".data";

	public static synchronized IoUtil getInstance() {
		if (instance == null) {
			instance = new IoUtil();
		}
		return instance;
	}

	// ************************创建文件******************************

	public void createFile(String path, String filename, String content) throws IOException {
		String name = filename + FILE_SUFFIX;
		File dirFile = new File(path);
		// mkdirs creates every missing parent directory. Its result is ignored, so a failure only
		// shows when the file is opened below.
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		// A null content is written as an empty file.
		if (content == null) {
			content = "";
		}
		File targetFile = new File(path, name);
		// FileOutputStream truncates an existing file, so each save replaces the previous data.
		OutputStream outputStream = getOutputStream(targetFile);
		byte[] data = content.getBytes();
		outputStream.write(data);
		outputStream.close();
	}

	// ************************读取文件******************************

	public String readFile(String filePath, String filename) throws IOException {
		// A missing file makes FileInputStream throw FileNotFoundException, which is an
		// IOException, to the caller.
		InputStream inputStream = getInputStream(new File(filePath, filename + FILE_SUFFIX));
		byte[] bytes = new byte[1024];
		int len = -1;
		StringBuffer sb = new StringBuffer();
		// 先收集全部字节再解码，避免多字节字符被缓冲区边界截断
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		while ((len = inputStream.read(bytes)) != -1) {
			content.write(bytes, 0, len);
		}
		// Decodes with the platform default charset, matching the getBytes call used when writing.
		sb.append(new String(content.toByteArray()));
		inputStream.close();
		// Logs the whole file content at info level on every read.
		Log.i(TAG, "readFile: " + sb.toString());
		return sb.toString();
	}


	// *****************************输入输出流封装***************************

	public InputStream getInputStream(File file) throws FileNotFoundException {
		return new FileInputStream(file);
	}

	public OutputStream getOutputStream(File targetFile) throws FileNotFoundException {
		return new FileOutputStream(targetFile);
	}



}
