/*
 * Posts log strings to one URL through NetService and caches them in the "log" cache group.
 * uploadLog wraps a single log as [{"msg": log}] and sends it with msgType 1. Whenever the
 * response carries a non-zero error code, the LogCallback re-posts the same string; after four
 * retries it saves the string to the cache instead. upLoadAllLog reads every cached file, posts
 * them together as one JSON array, and deletes the whole folder when the response code is 0.
 */
package com.valdarex.baselibrary2.log;

import android.content.Context;

import com.valdarex.baselibrary2.cache.CacheService;
import com.valdarex.baselibrary2.cache.IoUtil;
import com.valdarex.baselibrary2.hybrid.ActionRoute;
import com.valdarex.baselibrary2.hybrid.entry.RequestDataBean;
import com.valdarex.baselibrary2.log.entry.LogInfo;
import com.valdarex.baselibrary2.net.HttpRequestCallBack;
import com.valdarex.baselibrary2.net.NetService;
import com.valdarex.baselibrary2.net.entry.NetResponse;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogService {
    private static final String LOG_NET_TAG = "logNet";
    public static final String TAG = "LogService";

    /**
     * Set only by the constructor and read back through getLogUrl for every post.
     */
    private String url = "";
    /**
     * 每次上传的log数量
     */
    private static final int LOG_UPLOAD_NUM = 5;
    //缓存组名定义
    public static final String GROUP_NAME = "log";
    //缓存文件名定义
    public static final String FILE_NAME = "log";

    private static LogService instance;
    private static Context context;

    public LogService(String url) {
        this.url = url;
    }

    public static LogService getInstance(Context context, String url) {
        // Lazy, unsynchronized creation: a later call with another url still gets the first
        // instance, while the static context is replaced on every call.
        if (instance == null) instance = new LogService(url);
        LogService.context = context;
        return instance;
    }

    /**
     * 将log 存入缓存
     *
     * @param logInfo log字符串
     */
    public void setLogInfo(String logInfo) throws IOException {
        // The group is used with an empty subpath, and each call writes under a fresh name from
        // createLogFileName, so each saved log becomes its own file.
        CacheService.getInstance().saveData(GROUP_NAME, "", createLogFileName(), logInfo);
    }

    /**
     * Both upload paths here send only MSG_TYPE_USER.
     */
    private static final int MSG_TYPE_USER = 1; //用户行为日志
    private static final int MSG_TYPE_SYSTEM = 2; //系统行为日志

    /**
     * SOURCE retention means the annotation is dropped at compile time; only its two int constants
     * remain usable.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UploadType {
        int NOW = 0;
        int T_1 = 1; //第二天上传
    }

    private void uploadLogList(List<String> logList) throws IOException {
        if (logList != null) {
            JSONArray logArray = new JSONArray();
            for (String log : logList) {
                // Names from getFileList carry IoUtil.FILE_SUFFIX, while saveData was given the
                // bare name from createLogFileName, so the suffix is stripped before reading the
                // entry back.
                logArray.put(CacheService.getInstance().readDataString(GROUP_NAME, "", log.replace(IoUtil.FILE_SUFFIX, "")));
            }
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("msgType", String.valueOf(MSG_TYPE_USER));
            paramMap.put("msgJson", logArray.toString());
            // On error code 0, clearLogInfo deletes the entire log folder, not only the files read
            // into this request.
            NetService.sendPostRequest(getLogUrl(), paramMap, new HttpRequestCallBack() {
                @Override
                public void requestSuccess(NetResponse response) {
                    if (response.getErrorCode() == 0) {
                        clearLogInfo();
                    }
                }
            }, LOG_NET_TAG);
        }
    }

    /**
     * 将log上传服务器，失败时交给logCallback处理
     *
     * @param logInfo log的json字符串
     */
    private void uploadLogToServer(String logInfo, LogCallback logCallback, final RequestDataBean callback) throws Exception {
        if (logInfo != null) {
            JSONArray logArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            // One log becomes a one-element array of {"msg": logInfo}, whereas uploadLogList sends
            // the raw cached strings.
            jsonObject.put("msg", logInfo);
            logArray.put(jsonObject);

            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("msgType", String.valueOf(MSG_TYPE_USER));
            paramMap.put("msgJson", logArray.toString());
            NetService.sendPostRequest(getLogUrl(), paramMap, new HttpRequestCallBack() {
                @Override
                public void requestSuccess(NetResponse response) {
                    // A non-zero code hands the log back to logCallback, which decides between a
                    // retry and caching; code 0 relays the response data to the page when a
                    // callback was given.
                    if (response.getErrorCode() != 0) {
                        logCallback.callback(logInfo);
                    } else {
                        if (callback != null) {
                            try {
                                ActionRoute.sendSuccessResponse(callback, response.getData());
                            } catch (JSONException e) {
                                // A bad response payload is only logged; no retry or caching
                                // follows.
                                LogUtils.print("Log", "server response data error!");
                            }
                        }
                    }
                }
            }, LOG_NET_TAG);
        }
    }

    /**
     * 获取当前保存的log列表
     *
     * @return 当前保存的log列表
     */
    public List<String> getCurrentLogList() {
        return CacheService.getInstance().getFileList(GROUP_NAME, "");
    }

    /**
     * 获取当前缓存Log的绝对路径
     *
     * @return 当前缓存Log的绝对路径
     */
    public List<String> getListFullName() {
        CacheService cacheService = CacheService.getInstance();
        List<String> logList = getCurrentLogList();
        List<String> strings = new ArrayList<>();
        if (logList != null) {
            int size = logList.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    // Each entry is the group's cache directory joined to a listed name; the
                    // result is empty, not null, when getFileList returns null or nothing.
                    strings.add(cacheService.getFullPath(GROUP_NAME, "") + File.separator + logList.get(i));
                }
            }
        }
        return strings;
    }


    public void upLoadAllLog() {
        try {
            uploadLogList(getCurrentLogList());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取log上传服务器地址
     *
     * @return log上传服务器地址
     */
    private String getLogUrl() {
        return this.url;
    }

    private Context getContext() {
        return LogService.context;
    }


    /**
     * 将log列表转换为JsonArray
     *
     * @param logNames log名字列表
     * @return JsonArray类型
     */
    private JSONArray getLogJsonArray(List<String> logNames) throws IOException {
        // A null list gives null, while an empty list gives an empty array.
        if (logNames == null) return null;
        String json;
        CacheService service = CacheService.getInstance();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < logNames.size(); i++) {
            json = service.readDataString(GROUP_NAME, "", logNames.get(i));
            jsonArray.put(json);
        }
        return jsonArray;
    }

    /**
     * 用时间戳加随机数生成Log文件名称
     *
     * @return log文件名称
     */
    private String createLogFileName() {
        double random = Math.random();
        int ran = (int) (random * 1000);
        // Example: at millis 1234 with random 0.4567, ran is 456 and the name is "log1234456"; ran
        // is not zero-padded, so names differ in length.
        return FILE_NAME + System.currentTimeMillis() + ran;
    }

    private void clearLogInfo() {
        // Removes the whole log group folder along with every cached log.
        CacheService.getInstance().deleteFolder(GROUP_NAME, "");
    }

    /**
     * 上传Log 至服务器，失败时重试，超过次数后存入缓存
     */
    public void uploadLog(String logInfo, final RequestDataBean callback) {
        LogCallback logCallback = new LogCallback() {
            // Each uploadLog call builds its own callback, and every retry passes the same
            // instance as "this", so this counter spans all retries of one log.
            int uploadLimit = 0;

            @Override
            public void callback(String logInfo) {
                // Trace: failures 1 to 4 raise uploadLimit to 1..4 and re-post; failure 5 finds 4
                // and caches, giving five posts in total.
                if (uploadLimit < 4) {
                    try {
                        uploadLimit ++;
                        uploadLogToServer(logInfo, this, callback);
                    } catch (Exception e) {
                        // An exception thrown while retrying ends the chain here, without caching
                        // the log.
                        LogUtils.print(TAG, "---upload data fail----" + logInfo.toString());
                    }
                } else {
                    try {
                        setLogInfo(logInfo);
                    } catch (IOException e) {
                        LogUtils.print(TAG, "---save data fail----" + logInfo.toString());
                    }
                }
            }
        };
        try {
            // A null logInfo makes this toString throw inside the try, so only the failure line
            // below is printed.
            LogUtils.print(TAG, "---upload data start----" + logInfo.toString());
            uploadLogToServer(logInfo, logCallback, callback);
        } catch (Exception e) {
            LogUtils.print(TAG, "---upload data fail----" + logInfo);
        }
    }

    public void uploadLog(LogInfo logInfo, RequestDataBean callback) {
        // The LogInfo's toString output is what gets uploaded.
        uploadLog(logInfo.toString(), callback);
    }

}
