/*
 * Sends log strings to the upload server either at once or by saving them to the cache directory
 * for a later upload. The uploadLog overloads turn a LogInfo into JSON, keeping null fields, and
 * route on UploadType. NOW posts through NetService, gzip-compressed when LogManager says so, and
 * falls back to saveLog when the request fails. T_1 saves straight away. Saved logs go through
 * CacheLog under the "log" group with a timestamped file name, and uploadAllLog hands the upload
 * URL to UploadLogService. The singleton holds no state, and every working method is static.
 */
package com.valdarex.appstudentclient.modules.fclogsystem;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.LogUtils;
import android.support.annotation.NonNull;
import com.valdarex.appstudentclient.modules.fclogsystem.service.UploadLogService;
import com.valdarex.baselibrary2.log.LogManager;
import com.valdarex.baselibrary2.model.log.LogInfo;
import com.valdarex.baselibrary2.net.NetService;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.baselibrary2.net.rest.callback.StringCallBack;
import com.valdarex.baselibrary2.net.rest.request.PostRequest;
import com.valdarex.baselibrary2.utils.DateUtils;
import com.valdarex.baselibrary2.utils.FileUtils;
import com.valdarex.baselibrary2.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.zip.GZIPOutputStream;

/**
 * 发送日志的服务管理（立即上传、保存文件、压缩）
 */

public class LogService {
    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile LogService sInstance = null;
    private static final String FILE_NAME = "log";

    public static final String GROUP_NAME = "log";

    public static final String TAG = "LogService";

    /**
     * @param url 上传url（未使用）
     * @deprecated 最好使用 {@link #getInstance()}。
     */
    @Deprecated
    public static LogService getInstance(String url) {
        // The url argument is ignored. Every caller gets the same shared instance.
        return getInstance();
    }

    public static LogService getInstance() {
        if (sInstance == null) {
            synchronized (LogService.class) {
                if (sInstance == null) {
                    sInstance = new LogService();
                }
            }
        }
        return sInstance;
    }

    private LogService() {

    }

    /**
     * 上传日志
     *
     * @param url     上传地址
     * @param logInfo 日志信息
     */
    public static void uploadLog(Context context, @NonNull String url, @NonNull LogInfo logInfo) {
        // Defaults to an immediate upload.
        uploadLog(context, url, logInfo, UploadType.NOW);
    }

    /**
     * 上传日志
     *
     * @param url        上传地址
     * @param logInfo    日志信息
     * @param uploadType 上传类型
     */
    public static void uploadLog(Context context, @NonNull String url, @NonNull LogInfo logInfo, @UploadType int uploadType) {
        // WriteMapNullValue writes null fields as null instead of dropping them, so the server
        // always sees every key.
        uploadLog(context, url, JSON.toJSONString(logInfo, SerializerFeature.WriteMapNullValue), uploadType);
    }

    /**
     * 上传日志
     *
     * @param url 上传地址
     * @param log 日志串
     */
    public static void uploadLog(Context context, @NonNull String url, @NonNull String log) {
        uploadLog(context, url, log, UploadType.NOW);
    }

    /**
     * 上传日志
     *
     * @param url        上传地址
     * @param log        日志串
     * @param uploadType 上传类型
     */
    public static void uploadLog(Context context, @NonNull String url, @NonNull String log, @UploadType int uploadType) {
        // With a null context nothing is sent or saved. Any uploadType other than 0 or 1 is also
        // dropped silently.
        if (context != null) {
            switch (uploadType) {
                case UploadType.NOW:
                    uploadLogNow(context, url, log);
                    break;
                case UploadType.T_1:
                    saveLog(context, log);
                    break;
            }
        }
    }

    @Retention(RetentionPolicy.SOURCE)//注解仅存在于源码中
    public @interface UploadType {
        int NOW = 0;
        int T_1 = 1;
    }

    /**
     * 立即上传
     *
     * @param context
     * @param url
     * @param log     日志串
     */
    private static void uploadLogNow(Context context, @NonNull String url, @NonNull String log) {
        LogUtils.d(TAG, "uploadLog: " + log);
        String request = null;
        // When compression is on, the body is the gzip output held as an ISO-8859-1 string. The
        // matching Content-Encoding header is added below from a second read of the same flag.
        if (LogManager.isCompressed()) {
            request = compress(log);
        } else {
            request = log;
        }

        PostRequest postRequest = NetService.post().url(url)
                .params(request)
                .logTag(TAG);
        if (LogManager.isCompressed()) {
            postRequest.addHeader("Content-Encoding", "gzip");
        }
        postRequest
                .execute(new StringCallBack() {

                    @Override
                    protected void onFailed(@NonNull HttpError error) {
                        // The original, uncompressed log is what gets saved, not the request body.
                        saveLog(context, log);
                    }

                    @Override
                    protected void onSuccess(String response) {
                    }
                });
    }

    /**
     * 上传文件夹中的所有的
     *
     * @param url 上传的url 不能为空
     */
    public static void uploadAllLog(Context context, @NonNull String url) {
        LogUtils.i(TAG, "uploadAllLog: =====");
        try {
            Intent intent = new Intent(context, UploadLogService.class);
            // The URL travels to UploadLogService in the Intent under the key "key_upload_url".
            intent.putExtra("key_upload_url", url);
            context.startService(intent);
        } catch (Exception e) {
            // Any failure to start the service is only logged. Nothing is retried.
            LogUtils.e(TAG, "服务启动失败， 请重启手机尝试");
        }
    }

    /**
     * 保存日志
     *
     * @param log 日志json串
     */
    private static void saveLog(Context context, String log) {
        LogUtils.i(TAG, "saveLog: " + log);
        CacheLog cacheLog = CacheLog.getInstance();
        try {
            // An empty childDir puts the file directly under the default root plus "log". An
            // IOException is only printed, so that log is lost.
            cacheLog.saveData(GROUP_NAME, "", createLogFileName(), log);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String createLogFileName() {
        // A value from 0 to 999 is appended so that two saves in the same second rarely share a
        // name. For example, with random 42 the name ends in "_42".
        int random = (int) (Math.random() * 1000);
        return StringUtils.plusString(FILE_NAME, "_",
                DateUtils.format(System.currentTimeMillis(), "yyyy_MM_dd_HH_mm_ss"),
                "_", random);
    }

    public static String getSaveRootPath(Context context) {
        String path;
        try {
            // getExternalCacheDir returns null when external storage is unavailable. The resulting
            // NullPointerException is caught to choose a fallback path.
            path = context.getExternalCacheDir().getAbsolutePath();
        } catch (NullPointerException e) {
            String sdPath = FileUtils.getSDPath();
            if (TextUtils.isEmpty(sdPath)) {
                path = context.getCacheDir().getAbsolutePath();
            } else {
                // This fallback ends with a separator, unlike the other two paths.
                path = sdPath + File.separator + "valdarex" + File.separator;
            }
        }
        return path;
    }

    public static String compress(String str) {
        // A null or empty string is returned unchanged.
        if (str == null || str.length() == 0) {
            return str;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gunzip = new GZIPOutputStream(out);
            // getBytes uses the platform default charset.
            gunzip.write(str.getBytes());
            gunzip.close();
            // ISO-8859-1 maps each byte to exactly one char from 0 to 255, so the gzip bytes
            // survive as a string. On an IOException the original str is returned.
            str = out.toString("ISO-8859-1");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return str;
    }
}
