/*
 * Records user-behaviour events. logEvent builds a JSON object holding the event type, page,
 * action, current user id, time and an optional extra. It stores that object through LogInfoHelper
 * and passes the stored row to LogUploadUtils. The singleton keeps only the application Context
 * and reads the user from SessionManager on each call; log is an alias.
 */
package com.valdarex.appstudentclient.utils;

import android.content.Context;

import com.valdarex.appstudentclient.beans.UserInfoBean;
import com.valdarex.loglibrary.LogConfig;
import com.valdarex.loglibrary.LogInfoHelper;
import com.valdarex.loglibrary.LogUploadUtils;
import com.valdarex.loglibrary.database.LogInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户行为日志：每个事件（类型、页面、操作、附加信息）存进日志库，再交给日志上传。
 */
public class EventLogger {
    private static EventLogger instance;
    private final Context context;

    private EventLogger(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized EventLogger getInstance(Context context) {
        if (instance == null) {
            instance = new EventLogger(context);
        }
        return instance;
    }

    public void logEvent(LogConfig.EventType eventType, String page, String action, Object extra) {
        // When user logging is turned off, nothing is stored or uploaded.
        if (!LogConfig.isUserLogPrint()) {
            return;
        }
        UserInfoBean user = SessionManager.getInstance(context).getUserInfo();
        // When no user is logged in, the event is recorded with user id 0.
        long userId = user == null ? 0 : user.getId();
        JSONObject event = new JSONObject();
        try {
            event.put("eventType", eventType.toString());
            event.put("page", page == null ? "" : page);
            event.put("action", action == null ? "" : action);
            event.put("userId", userId);
            event.put("time", System.currentTimeMillis());
            if (extra != null) {
                event.put("extra", extra.toString());
            }
        } catch (JSONException e) {
            LogUtils.print(e);
            // A failed JSON put drops the event without storing it.
            return;
        }
        long rowId = LogInfoHelper.getInstance(context).insertLogInfo(userId, event.toString());
        // The row id from the insert links the upload to the stored record; the last LogInfo value
        // is 1 only when a user id is known.
        LogUploadUtils.getInstance(context).uploadLog(0, new LogInfo(rowId, event.toString(), userId > 0 ? 1 : 0));
    }

    public void log(LogConfig.EventType eventType, String page, String action, Object extra) {
        logEvent(eventType, page, action, extra);
    }
}
