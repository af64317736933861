/*
 * Android service that uploads cached log files in batches to a URL given by the starting intent.
 * Each start command stores that URL and runs uploadLogs. uploadLogs decodes each file's text as a
 * JSON map, deletes files that decode to nothing, and hands batches to a three-thread pool as
 * UploadRunnable tasks. A task posts its batch, compressed when LogManager says so, and deletes
 * the batch's files only when both the HTTP response and the decoded result report success. A
 * TIME_TICK receiver registered in onCreate re-runs uploadLogs during the 01:00 minute, using the
 * URL from the last start command.
 */
package com.valdarex.baselibrary2.log;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.TypeReference;
import com.valdarex.baselibrary2.cache.CacheService;
import com.valdarex.baselibrary2.cache.IoUtil;
import com.valdarex.baselibrary2.model.log.UploadLogInfo;
import com.valdarex.baselibrary2.model.log.UploadLogResult;
import com.valdarex.baselibrary2.net.NetService;
import com.valdarex.baselibrary2.net.rest.request.PostRequest;
import com.valdarex.baselibrary2.net.rest.response.Response;
import com.valdarex.baselibrary2.utils.DateUtils;
import com.valdarex.baselibrary2.utils.JsonUtils;
import com.valdarex.baselibrary2.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 上传日志服务
 */
public class UploadLogService extends Service {

    private static final String TAG = "UploadLogService";

    /**
     * 最大线程数
     */
    private static final int MAX_THREAD = 3;

    /**
     * 线程池对象
     */
    private ExecutorService mExecutorService;

    private String mUrl;

    private BroadcastReceiver mTimerReceiver;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mExecutorService = Executors.newFixedThreadPool(MAX_THREAD);
        mTimerReceiver = new TimerReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        registerReceiver(mTimerReceiver, filter);
    }

    /**
     * The {@link Service} version of this method is called by
     * {@link Context#startService Context.startService()} after the service has
     * been started.  It gives you the {@code startId} corresponding to this
     * request and the {@code intent} that was supplied to {@code startService()}.
     * <p>
     * <p>Note that a single Service can handle multiple simultaneous
     * {@link Context#startService} requests, and so onStartCommand() can be called multiple
     * times even without an {@link #onDestroy} call in between.</p>
     * <p>
     * <p>
     * <p>If you want your service to continue running until it is explicitly stopped,
     * return {@link #START_STICKY} or return {@link #START_REDELIVER_INTENT}.
     * Otherwise, you should return {@link #START_NOT_STICKY} or
     * {@link #START_STICKY_COMPATIBILITY}.</p>
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent skips uploading and leaves mUrl as it was.
        if (intent != null) {
            mUrl = intent.getStringExtra("key_upload_url");
            try {
                uploadLogs();
            } catch (Exception e) {
                Log.e(TAG, "onStartCommand: e = " + e.toString());
                // In debug the failure propagates out of onStartCommand; otherwise it is only
                // logged.
                if (LogUtils.isIsDebug()) throw e;
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown lets queued uploads finish but accepts no new tasks, so a tick after this point
        // would fail to submit.
        mExecutorService.shutdown();
        // unregisterReceiver throws when the receiver is not registered, hence the guard.
        try {
            unregisterReceiver(mTimerReceiver);
        } catch (Exception e) {
            LogUtils.i("unregisterReceiver error");
        }
    }

    /**
     * 上传日志
     */
    private void uploadLogs() {
        if (TextUtils.isEmpty(mUrl)) {
            Log.e(TAG, "uploadLogs: url is empty");
        } else {
            final String rootPath = LogService.getSaveRootPath(UploadLogService.this);
            // The listed names are relative and are joined to rootPath and the group below.
            List<String> pathList = CacheService.getInstance().getFileList(rootPath, LogService.GROUP_NAME, "");
            List<Object> logs = new ArrayList<>();
            String dir = StringUtils.plusString(rootPath, File.separator, LogService.GROUP_NAME);
            LogUtils.i(TAG, "uploadLogs: count = " + pathList.size());
            try {
                UploadLogInfo uploadLogInfo = new UploadLogInfo();
                int index = 0;
                for (String path : pathList) {
                    String fileName = IoUtil.readFileNoSuffix(dir, path);
                    String filePath = StringUtils.plusString(rootPath, File.separator, LogService.GROUP_NAME, File.separator, path);
                    Map<String, String> map = JsonUtils.decode(fileName, new TypeReference<Map<String, String>>() {
                    });
                    // Files that fail to decode, or decode to an empty map, are deleted and do not
                    // advance index.
                    if (map == null || map.isEmpty()) {
                        File file = new File(filePath);
                        if (file.exists()) {
                            LogUtils.i(TAG, "delete illegal file = " + filePath + "  , log = " + fileName);
                            file.delete();
                        }
                        continue;
                    }
                    logs.add(map); // 每一个上传的是Object 类型
                    uploadLogInfo.addPath(filePath);
                    // 攒够一批后提交上传
                    if (index >= 19) {
                        String logStr = JsonUtils.encode(logs, true); // 每一批上传的是json 类型
                        uploadLogInfo.setLog(logStr);
                        mExecutorService.execute(new UploadRunnable(uploadLogInfo));
                        // reset
                        logs.clear();
                        // The submitted task keeps its own UploadLogInfo and an already-encoded
                        // string, so clearing logs and replacing the object here does not affect
                        // it.
                        uploadLogInfo = new UploadLogInfo();
                        index = 0;
                    }
                    index++;

                }
                // Sends the last, partly filled batch, if any file was added since the previous
                // submit.
                if (uploadLogInfo.getLogCount() > 0) {
                    String logStr = JsonUtils.encode(logs, true);
                    uploadLogInfo.setLog(logStr);
                    mExecutorService.execute(new UploadRunnable(uploadLogInfo));
                }
            } catch (IOException e) {
                // An IOException stops the remaining files, but batches already submitted still
                // run.
                LogUtils.i(TAG, "uploadLogs: e = " + e.toString());
            }
        }
    }

    /**
     * 判断当前的时间是否为是凌晨一点，开始上传log
     */
    private void checkUploadLogs() {
        Calendar c = Calendar.getInstance();
        // Builds today at 01:00:00; at minute precision this matches "now" only during the 01:00
        // minute, which TIME_TICK reaches once per day.
        c.set(Calendar.HOUR_OF_DAY, 1);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        String time1 = DateUtils.format(c.getTime(), DateUtils.FORMAT_YMDHM);
        String time2 = DateUtils.format(System.currentTimeMillis(), DateUtils.FORMAT_YMDHM);
        if (TextUtils.equals(time1, time2)) {
            uploadLogs();
        }
    }

    private class UploadRunnable implements Runnable {

        UploadLogInfo logInfo;

        UploadRunnable(UploadLogInfo uploadLogInfo) {
            logInfo = uploadLogInfo;
        }

        @Override
        public void run() {
            try {
                // Compression is applied only when the flag is set, and the gzip header below
                // follows the same flag.
                String data = LogManager.isCompressed() ? LogService.compress(logInfo.getLog()) : logInfo.getLog();
                PostRequest req = NetService.post().url(mUrl).logTag(LogService.TAG).params(data);
                if (LogManager.isCompressed()) req.addHeader("Content-Encoding", "gzip");
                Response res = req.start();
                // On failure the function returns early, keeping the files so a later run can send
                // them again.
                if (res == null || !res.isSuccessful()) {
                    LogUtils.e(TAG, "run: respone is failed");
                    return;
                }
                UploadLogResult result = JsonUtils.decode(res.getBody(), UploadLogResult.class);
                // If decoding yields null, this call throws and the catch below logs it; the files
                // stay.
                if (!result.isSuccessful()) {
                    Log.i(TAG, "run upload failed : " + result.getMessage());
                    return;
                }
                LogUtils.i(TAG, "run: upload success ");
                // Files are removed only after both success checks pass.
                for (String path : logInfo.getLogPath()) {
                    File file = new File(path);
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(TAG, "run e : " + e.toString());
            }
        }
    }

    private class TimerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter already limits this receiver to TIME_TICK; the check guards any other
            // delivered action.
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_TIME_TICK)) {
                checkUploadLogs();
            }
        }
    }
}
