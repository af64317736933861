/*
 * Runs as an Android service separate from the app's UI, uploading cached log files to a URL
 * passed in the start intent. The first start that carries a URL uploads at once. After that a
 * minute-tick receiver registered in onCreate calls checkUploadLogs, which uploads again when the
 * tick's formatted time matches today's 01:00:00. Each upload reads every file in the log group
 * directory and deletes files whose content is empty. It posts the rest, gzip-compressed when
 * LogManager says so, and deletes a file only after its post succeeds.
 */
package com.valdarex.appstudentclient.modules.fclogsystem.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import android.support.annotation.NonNull;
import com.valdarex.appstudentclient.modules.fclogsystem.CacheLog;
import com.valdarex.appstudentclient.modules.fclogsystem.LogService;
import com.valdarex.appstudentclient.modules.fclogsystem.utils.IoUtil;
import com.valdarex.appstudentclient.modules.fclogsystem.utils.LogUtils;
import com.valdarex.baselibrary2.log.LogManager;
import com.valdarex.baselibrary2.net.NetService;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.baselibrary2.net.rest.callback.StringCallBack;
import com.valdarex.baselibrary2.net.rest.request.PostRequest;
import com.valdarex.baselibrary2.utils.DateUtils;
import com.valdarex.baselibrary2.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.zip.GZIPOutputStream;

/**
 * 与app进程异步的日志上传服务，保证日志的正常上传
 */
public class UploadLogService extends Service {
    private static final String TAG = "UploadLogService";

    /**
     * Registered for the minute tick in onCreate and unregistered in onDestroy, so it lives
     * exactly as long as the service.
     */
    private BroadcastReceiver mTimerReceiver;

    /**
     * Filled once from the "key_upload_url" extra. While it stays null, each later start tries
     * again to read it.
     */
    private String mUrl;

    @Override
    public void onCreate() {
        super.onCreate();
        mTimerReceiver = new TimerReceiver();
        IntentFilter timeFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
        registerReceiver(mTimerReceiver, timeFilter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Because mUrl is checked for null, only the first start that supplies a URL uploads
            // immediately. Later starts neither replace the URL nor trigger an upload.
            if (intent != null && mUrl == null) {
                mUrl = intent.getStringExtra("key_upload_url");
                uploadLogs();
            }
        } catch (Exception e) {
            Log.e(TAG, "onStartCommand: e = " + e.toString());
            // Rethrown after logging so the failure still reaches the system instead of being
            // hidden.
            throw e;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unregistering a receiver that is not registered throws, so the error is caught and
            // only logged.
            unregisterReceiver(mTimerReceiver);
        } catch (Exception e) {
            LogUtils.i("unregisterReceiver error"); // ignore
        }
    }

    private void uploadLogs() {
        if (TextUtils.isEmpty(mUrl)) {
            Log.e(TAG, "uploadLogs: url is empty");
            return;
        }
        String rootPath = CacheLog.getDefaultRootPath();
        final List<String> items = CacheLog.getInstance().getFileList(rootPath, LogService.GROUP_NAME, "");
        final String logDirPath = StringUtils.plusString(rootPath, File.separator, LogService.GROUP_NAME);
        LogUtils.i(TAG, "uploadLogs: count = " + items.size());
        try {
            // Files go in list order. An IOException on any read leaves the loop, so the remaining
            // files wait for the next pass.
            for (String fileName : items) {
                String logString = IoUtil.readFileNoSuffix(logDirPath, fileName);
                String filePath = StringUtils.plusString(rootPath, File.separator, LogService.GROUP_NAME, File.separator, fileName);
                // readFileNoSuffix joins lines without separators, so the posted text has no line
                // breaks. Files that read as empty are deleted instead of posted, so they do not
                // come back on every pass.
                if (!TextUtils.isEmpty(logString)) {
                    uploadLogNow(filePath, logString);
                } else {
                    File logFile = new File(filePath);
                    if(logFile.exists()) {
                        LogUtils.i(TAG, "delete illegal file = " + filePath + "  , log = " + logString);
                        logFile.delete();
                    }
                }
            }
        } catch (IOException e) {
            LogUtils.i(TAG, "uploadLogs: e = " + e.toString());
        }
    }

    private void uploadLogNow(final String filePath, @NonNull String logString) {
        final String log = logString;
        // log keeps the uncompressed text for the log line in onSuccess. isCompressed is checked
        // again below so the gzip header matches the body.
        logString = LogManager.isCompressed() ? compress(logString) : logString;
        PostRequest request = NetService.post().url(this.mUrl).params(logString).logTag(TAG);
        if (LogManager.isCompressed()) {
            request.addHeader("Content-Encoding", "gzip");
        }
        // The file is deleted only in onSuccess. After a failed post it stays on disk and is sent
        // again on the next pass.
        request.execute(new StringCallBack() {
            @Override
            protected void onSuccess(String response) {
                File logFile = new File(filePath);
                if(logFile.exists()) {
                    LogUtils.i(TAG, "delete illegal file = " + filePath + "  , log = " + log);
                    logFile.delete();
                }
            }

            @Override
            protected void onFailed(@NonNull HttpError error) {
            }
        });
    }

    /**
     * Returns null or "" unchanged. Otherwise it gzips the string's bytes, taken in the platform
     * default charset. If an IOException occurs, the original string is returned.
     */
    public static String compress(String str) {
        if (str == null || str.length() == 0) {
            return str;
        }
        String compressedString = str;
        ByteArrayOutputStream out = null;
        GZIPOutputStream gout = null;
        try {
            out = new ByteArrayOutputStream();
            gout = new GZIPOutputStream(out);
            gout.write(str.getBytes());
            gout.close();
            compressedString = out.toString("ISO-8859-1");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return compressedString;
    }

    private class TimerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // ACTION_TIME_TICK arrives once a minute, so this check runs every minute while the
            // service lives.
            if (TextUtils.equals(action, Intent.ACTION_TIME_TICK)) {
                checkUploadLogs();
            }
        }
    }

    @SuppressLint("WrongConstant")
    private void checkUploadLogs() {
        // Builds today's date at 01:00:00. Both it and the current time are formatted with the
        // same DateUtils pattern, and an upload starts only on the tick whose text matches.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 1);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        String uploadCheckTime = DateUtils.format(calendar.getTime(), DateUtils.FORMAT_YMDHM);
        String currentTime = DateUtils.format(System.currentTimeMillis(), DateUtils.FORMAT_YMDHM);
        boolean equals = TextUtils.equals(uploadCheckTime, currentTime);
        if (equals) {
            uploadLogs();
        }
    }
}
