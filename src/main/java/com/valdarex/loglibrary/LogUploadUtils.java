/*
 * Singleton that sends buffered LogInfo rows to the log server and updates the local table to
 * match the outcome. uploadLog wraps each row's text as {"msg": text} in a JSON array and sends it
 * as form values msgType "1" and msgJson to the URL built from LogConfig's domain. upload re-posts
 * after each failure until its retry count runs out. On success the rows are deleted through
 * LogInfoHelper; after the final failure they are deleted and inserted again using the userId set
 * by setUserInfo.
 */
package com.valdarex.loglibrary;

import android.content.Context;
import android.text.TextUtils;

import com.valdarex.baselibrary.net.RequestCallback;
import com.valdarex.baselibrary.utils.EventBusHelper;
import com.valdarex.baselibrary.utils.Logger;
import com.valdarex.baselibrary.utils.ResUtils;
import com.valdarex.loglibrary.database.LogInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报上传工具类
 */
public final class LogUploadUtils {
    private Context context = null;
    private static LogUploadUtils logUploadUtils;
    /**
     * Defaults to 0, so rows inserted again after a failed upload get hasLogin 0 until setUserInfo
     * supplies a positive id.
     */
    private long userId = 0;

    /**
     * 设置用户信息
     *
     * @param userId      用户id
     * @param userName    用户名称
     * @param accessToken 用户凭证信息
     */
    public void setUserInfo(long userId, String userName, String accessToken) {
        this.userId = userId;
        this.userName = userName;
        this.accessToken = accessToken;
    }

    private String userName = "";
    private String accessToken = "";

    private LogUploadUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 获取LogUploadUtils对象实例
     *
     * @param context 上下文
     * @return 返回LogUploadUtils对象实例
     * @see LogUploadUtils
     */
    public static LogUploadUtils getInstance(Context context) {
        // The first caller's context is kept; later context arguments are ignored.
        if (logUploadUtils == null) {
            logUploadUtils = new LogUploadUtils(context);
        }
        return logUploadUtils;
    }

    //日志接口的地址
    private static String getLogServerUrl(Context context) {
        // The URL is the domain followed by the recordByMsgs string resource, or null when no
        // domain is set.
        String url = null;
        if (!TextUtils.isEmpty(LogConfig.getDomainLog())) {
            url = LogConfig.getDomainLog() + ResUtils.getString(context, R.string.recordByMsgs);
        }
        return url;
    }

    /**
     * 上传日志的方法
     *
     * @param retryCount 失败重试的次数
     * @param logInfo    需要上传的日志
     */
    public void uploadLog(int retryCount, LogInfo logInfo) {
        if (logInfo != null) {
            List<LogInfo> logInfoList = new ArrayList<>();
            logInfoList.add(logInfo);
            // A single row is wrapped in a list so it takes the same path as a batch.
            this.uploadLog(retryCount, logInfoList);
        }
    }

    /**
     * 上传日志的方法
     *
     * @param retryCount  失败重试的次数
     * @param logInfoList 需要上传的日志集合
     */
    public void uploadLog(int retryCount, final List<LogInfo> logInfoList) {
        // A null or empty list returns before any JSON, network or database work.
        if (logInfoList == null || logInfoList.size() <= 0) {  //处理为空的情况
            return;
        }

        JSONArray msgArray = new JSONArray();
        for (LogInfo logInfo : logInfoList) {
            JSONObject msgObject = new JSONObject();
            try {
                msgObject.put("msg", logInfo.getLogInfo());
                msgArray.put(msgObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        final String url = getLogServerUrl(context);
        // With no URL nothing is sent and no callback runs, so the rows stay in the table.
        if (!TextUtils.isEmpty(url)) {
            Map<String, String> values = new HashMap<String, String>();
            values.put("msgType", "1");
            values.put("msgJson", msgArray.toString());
            Logger.log("日志上传：" + url);
            Logger.log("日志上传：" + values);
            upload(retryCount, url, values, new RequestCallback() {

                @Override
                public void requestSuccess(Object obj) {
                    Logger.log("日志上传成功:" + obj);
                    // Deletes exactly the entities passed in, which is why uploadLog takes rows
                    // read from the database.
                    LogInfoHelper.getInstance(context).deleteLogInfo(logInfoList);
                }

                @Override
                public void requestFailure(int errorCode) {
                    super.requestFailure(errorCode);
                    // After the last failure, the rows passed in are deleted and each text is
                    // inserted as a new row with the current userId.
                    if (logInfoList != null && logInfoList.size() > 0) {
                        // Deleting before inserting keeps one row per text; the new rows get new
                        // ids and a hasLogin flag recomputed from the current userId.
                        LogInfoHelper.getInstance(context).deleteLogInfo(logInfoList);
                        for (LogInfo logInfo : logInfoList) {
                            LogInfoHelper.getInstance(context).insertLogInfo(userId, logInfo.getLogInfo());
                        }
                    }
                }
            });
        }
    }

    private void upload(int retry, String url, Map<String, String> values, RequestCallback callBack) {
        // Each call makes one post. Example: retry 3 posts, fails, calls upload(2), then
        // upload(1), whose mRetry is 0, so three posts in all before the failure callback. A retry
        // of 1 or less posts only once.
        int mRetry = retry - 1;
        EventBusHelper.getInstance(context).post(url, values, new RequestCallback() {

            @Override
            public void requestSuccess(Object obj) {
                Logger.log("日志上传成功:" + obj);
                if (callBack != null) {
                    callBack.requestSuccess(obj);
                }
            }

            @Override
            public void requestFailure(int errorCode) {
                super.requestFailure(errorCode);
                Logger.log("日志上传失败");
                if (mRetry > 0) {
                    // The same callback is passed down, so the caller hears only one outcome per
                    // chain, from whichever post ends it.
                    upload(mRetry, url, values, callBack);
                } else if (callBack != null) {
                    // The failure is reported with code 0 rather than the last errorCode.
                    callBack.requestFailure(0);
                }
            }
        });
    }

}
