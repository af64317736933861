/*
 * Builds tracking log records for feature events and for entering or leaving a page, and hands
 * each one to LogService for immediate upload. The level methods i, d, w and e go through write to
 * writeEventString, which builds a FeaturesLog. pageLog builds a StartPageLog or an EndPageLog
 * instead. Both paths use fill for the shared fields (level, event, page, time and the user from
 * SessionManager), serialize with fastjson keeping nulls, and then call upload. getLogTime
 * corrects the phone clock by a server offset kept in SessionManager, and fetches that offset
 * asynchronously while it is still zero.
 */
package com.valdarex.appstudentclient.modules.fclogsystem;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.PageInfo;
import com.valdarex.appstudentclient.beans.SystemTimeBean;
import com.valdarex.appstudentclient.beans.UserInfoBean;
import com.valdarex.appstudentclient.net.api.ApiClient;
import com.valdarex.appstudentclient.net.ApiConfig;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;
import com.valdarex.baselibrary2.log.enums.LogLevel;
import com.valdarex.baselibrary2.hybrid.service.impl.HybridLogService;
import com.valdarex.baselibrary2.model.log.EndPageLog;
import com.valdarex.baselibrary2.model.log.FeaturesLog;
import com.valdarex.baselibrary2.model.log.LogInfo;
import com.valdarex.baselibrary2.model.log.PageLog;
import com.valdarex.baselibrary2.model.log.StartPageLog;
import com.valdarex.baselibrary2.utils.StringUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 日志系统相关工具类
 * 封装了各种日志相关的方法
 * 注：
 * 日志等级分为DEBUG, INFO, WARN, ERROR
 */
public final class LogSystemUtils {
    private static final String TAG = "LogSystemUtils";
    // 获取手机设备号权限
    private static final String[] PERMISSIONS_EXTERNAL_STORAGE = new String[]{Manifest.permission.READ_PHONE_STATE};
    // 获取简单时间格式对象
    private static final ThreadLocal<SimpleDateFormat> SIMPLE_DATE_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
        }
    };

    /**
     * Holds the application context, so the long-lived singleton keeps no Activity alive.
     */
    private Context context;// 上下文Context对象
    private String resolution;// 屏幕分辨率
    private static LogSystemUtils logSystemUtils;// 日志系统对象
    private static Gson gsonSerializeNull;// gson对象

    private LogSystemUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Not synchronized. The first caller's context is kept, and contexts passed on later calls are
     * ignored.
     */
    public static LogSystemUtils getInstance(Context context) {
        if (logSystemUtils == null) {
            gsonSerializeNull = new GsonBuilder().serializeNulls().create();
            logSystemUtils = new LogSystemUtils(context);
        }
        return logSystemUtils;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    /**
     * 日志信息
     *
     * @param eventEnum  事件枚举 {@link LogEventEnum}
     * @param pageInfo   页面信息 {@link PageInfo}
     * @param title
     * @param extra      扩展字段
     * @param jsonString
     */
    public void i(LogEventEnum eventEnum, PageInfo pageInfo, String title, Map<String, String> extra, String jsonString) {
        // jsonString is passed before extra, which matches write's parameter order.
        write(LogLevel.Info, eventEnum, pageInfo, title, jsonString, extra);
    }

    /**
     * 日志信息（同 {@link #i}）
     */
    public void info(LogEventEnum eventEnum, PageInfo pageInfo, String title, Map<String, String> extra, String jsonString) {
        i(eventEnum, pageInfo, title, extra, jsonString);
    }

    /**
     * debug
     *
     * @param eventEnum  事件枚举 {@link LogEventEnum}
     * @param pageInfo   页面信息 {@link PageInfo}
     * @param title
     * @param extra      扩展字段
     * @param jsonString
     */
    public void d(LogEventEnum eventEnum, PageInfo pageInfo, String title, Map<String, String> extra, String jsonString) {
        write(LogLevel.Debug, eventEnum, pageInfo, title, jsonString, extra);
    }

    /**
     * warn
     *
     * @param eventEnum  事件枚举 {@link LogEventEnum}
     * @param pageInfo   页面信息 {@link PageInfo}
     * @param title
     * @param extra      扩展字段
     * @param jsonString
     */
    public void w(LogEventEnum eventEnum, PageInfo pageInfo, String title, Map<String, String> extra, String jsonString) {
        write(LogLevel.Warn, eventEnum, pageInfo, title, jsonString, extra);
    }

    /**
     * error
     *
     * @param eventEnum  事件枚举 {@link LogEventEnum}
     * @param pageInfo   页面信息 {@link PageInfo}
     * @param title
     * @param extra      扩展字段
     * @param jsonString
     */
    public void e(LogEventEnum eventEnum, PageInfo pageInfo, String title, Map<String, String> extra, String jsonString) {
        write(LogLevel.Error, eventEnum, pageInfo, title, jsonString, extra);
    }

    /**
     * 功能日志：立即上传
     *
     * @param logLevel   日志等级 {@link LogLevel}
     * @param eventEnum  事件枚举 {@link LogEventEnum}
     * @param pageInfo   页面信息 {@link PageInfo}
     * @param title      显示标题
     * @param extra      扩展字段
     * @param jsonString json串
     */
    private void write(LogLevel logLevel, LogEventEnum eventEnum, PageInfo pageInfo, String title, String jsonString, Map<String, String> extra) {
        // The enum's toString becomes the event type. A null pageInfo leaves the page name and
        // number null. jsonString lands in writeEventString's moduleNumber parameter.
        writeEventString(logLevel, eventEnum.toString(), pageInfo == null ? null : pageInfo.getCurPageName(),
                pageInfo == null ? null : pageInfo.getCurPage(), title, jsonString, extra);
    }

    /**
     * 写入埋点字符串数据：立即上传
     *
     * @param logLevel     日志等级 {@link LogLevel}
     * @param eventType    事件类型，如 jk_start
     * @param pageName     页面名称
     * @param pageNumber   页面编号，如 L0
     * @param title        显示标题（功能名称）
     * @param moduleNumber 功能编号，如 L0-05
     * @param extra        扩展字段
     */
    public void writeEventString(LogLevel logLevel, String eventType, String pageName, String pageNumber, String title, String moduleNumber, Map<String, String> extra) {
        FeaturesLog log = new FeaturesLog();
        fill(log, logLevel, eventType, pageName, pageNumber);
        log.setModuleName(title);
        log.setModuleNumber(moduleNumber);
        // extra is serialized to a JSON string, or null when absent, and passed to
        // HybridLogService.mappingParams together with the log.
        HybridLogService.mappingParams(log, extra == null ? null : JSON.toJSONString(extra));
        upload(JSON.toJSONString(log, SerializerFeature.WriteMapNullValue));
    }

    /**
     * 页面日志：进入或离开页面时立即上传
     *
     * @param isEnter  是否进入页面
     * @param pageInfo 页面信息
     * @param pageId   本次浏览的标识，进入与离开时相同
     */
    public void pageLog(boolean isEnter, PageInfo pageInfo, String pageId) {
        PageLog log;
        if (isEnter) {
            // Only StartPageLog carries a start time and only EndPageLog an end time, hence the
            // casts.
            log = new StartPageLog();
            ((StartPageLog) log).setDpStartTime(getLogTime());
        } else {
            log = new EndPageLog();
            ((EndPageLog) log).setDpEndTime(getLogTime());
        }
        // Unlike write, a null pageInfo here throws a NullPointerException.
        fill(log, LogLevel.Info, (isEnter ? LogEventEnum.IntoPage : LogEventEnum.LeftPage).toString(),
                pageInfo.getCurPageName(), pageInfo.getCurPage());
        log.setFromPage(pageInfo.getFromPageName());
        log.setFromPageNumber(pageInfo.getFromPage());
        log.setCurUrl(pageInfo.getCurUrl());
        // The same pageId on the enter log and the leave log ties both records to one visit.
        log.setSessionId(pageId);
        upload(JSON.toJSONString(log, SerializerFeature.WriteMapNullValue));
    }

    private void fill(LogInfo log, LogLevel logLevel, String eventType, String pageName, String pageNumber) {
        log.setLogLevel(logLevel.toString());
        log.setLogEvent(eventType);
        log.setPageName(pageName);
        log.setPageNameNumber(pageNumber);
        // May start a network request for the server time offset.
        log.setCreateTime(getLogTime());
        // When no user is logged in, the user id and name stay unset and serialize as null.
        UserInfoBean user = SessionManager.getInstance(context).getUserInfo();
        if (user != null) {
            log.setUserId(String.valueOf(user.getId()));
            log.setUserName(user.getRealName());
        }
    }

    /**
     * 日志上传请求
     *
     * @param logInfoString 日志请求字符串
     */
    private void upload(String logInfoString) {
        // The URL is the configured base URL followed by the path held in a string resource.
        String uploadLogUrl = ApiConfig.baseUrl + StringUtils.getStringByResId(context, R.string.uploadPointData);
        LogService logService = LogService.getInstance();
        // The static three-argument overload uploads at once. A failed post is saved to the cache
        // instead.
        logService.uploadLog(context, uploadLogUrl, logInfoString);
    }

    /**
     * 将对象转化成Map类型
     *
     * @param obj 传入Object对象
     * @return 返回传入对象的Map对象
     * @throws Exception
     */
    public <K, V> Map<K, V> bean2Map(Object obj) throws Exception {
        // A null object gives null, not an empty map.
        if (obj == null) {
            return null;
        }
        Map<K, V> map = new HashMap<K, V>();
        // Only fields declared by the object's own class are read, including static ones.
        // Inherited fields are not read. The casts to K and V are unchecked.
        Field[] declaredFields = obj.getClass().getDeclaredFields();
        for (Field field : declaredFields) {
            // Required so that private fields can be read.
            field.setAccessible(true);
            map.put((K) field.getName(), (V) field.get(obj));
        }
        return map;
    }

    /**
     * map转Json字符串
     *
     * @param map 传入需要转换的Map对象
     * @return 返回转换成功后的json串
     */
    public static String simpleMapToJsonStr(Map<?, ?> map) {
        // A null or empty map gives null, not "{}".
        if (map == null || map.isEmpty()) {
            return null;
        } else {
            String jsonStr = "{";
            Set<?> keySet = map.keySet();
            for (Object key : keySet) {
                // Every value must be a String, or a ClassCastException is thrown. Null values
                // are written without quotes, for example {"a":"","b":null}. Quotes inside
                // values are not escaped.
                if (((String) map.get(key)) == null) {
                    // Every value must be a String, or the cast above throws a ClassCastException.
                    // A null value is written without quotes, for example "b":null.
                    jsonStr += "\"" + key + "\":" + map.get(key) + ",";
                } else {
                    jsonStr += "\"" + key + "\":\"" + map.get(key) + "\",";
                }
            }
            // Removes the trailing comma, so {"a":"x", becomes {"a":"x"}.
            jsonStr = jsonStr.substring(0, jsonStr.length() - 1);
            jsonStr += "}";
            return jsonStr;
        }
    }

    /**
     * 获取日志时间
     *
     * @return
     */
    private String getLogTime() {
        // Without a context the time is null.
        if (context == null) {
            return null;
        }
        Date date = null;
        // An offset of 0 means none is known yet. The server time is requested asynchronously, and
        // this call falls back to the plain phone time.
        if (SessionManager.getInstance(context).getTimeOffset() == 0) {
            ApiClient apiClient = ApiClient.create(ApiConfig.timeBaseUrl + "/", context);
            Call<SystemTimeBean> call = apiClient.getSystemTime();
            call.enqueue(new Callback<SystemTimeBean>() {
                @Override
                public void onResponse(Call<SystemTimeBean> call, Response<SystemTimeBean> response) {
                    // Only HTTP 200 with a body code of 0 stores an offset. Otherwise the offset
                    // stays 0 and the next call requests it again.
                    if (response.code() == 200) {
                        final SystemTimeBean systemTimeBean = response.body();
                        if (systemTimeBean == null || systemTimeBean.getCode() != 0) {
                            return;
                        }
                        try {
                            long serverTime = systemTimeBean.getData();
                            long phoneTime = System.currentTimeMillis();
                            // offset = phone - server. For example, a phone at 1000500 ms and a
                            // server at 1000000 ms give 500, so later log times are the current
                            // time minus 500.
                            SessionManager.getInstance(context).setTimeOffset(phoneTime - serverTime);
                        } catch (Exception e) {
                            Log.i("", "");
                        }
                    }
                }

                @Override
                public void onFailure(Call<SystemTimeBean> call, Throwable t) {

                }
            });
            // The request is still in flight, so this log uses uncorrected phone time.
            date = new Date(System.currentTimeMillis());
        } else {
            date = new Date(System.currentTimeMillis() - SessionManager.getInstance(context).getTimeOffset());
        }
        // Uses the formatter that belongs to the calling thread.
        return SIMPLE_DATE_FORMAT.get().format(date);
    }
}
