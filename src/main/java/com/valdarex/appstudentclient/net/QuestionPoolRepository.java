/*
 * Issues GET requests for question pools, module pages, videos and topic views. Each public method
 * names a path, a result class, a list flag and its query parameters. The private get method turns
 * these into a string map and hands it to HttpUtilsExt against the student API host. Only
 * getModuleDetails asks for a list result. One shared instance is created on first use.
 */
package com.valdarex.appstudentclient.net;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;

import com.valdarex.appstudentclient.beans.ModuleDetailBean;
import com.valdarex.appstudentclient.beans.QuestionPool;
import com.valdarex.appstudentclient.beans.VideoDetailBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 题库、微课栏目、微课视频与专题的接口（学生端 ud-api-student）
 */
public class QuestionPoolRepository extends BaseApi {
    private static QuestionPoolRepository instance;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized QuestionPoolRepository getInstance() {
        if (instance == null) instance = new QuestionPoolRepository();
        return instance;
    }

    /** 按知识点推荐的题库 */
    public void getRecommendPool(long knowledgeId, HttpCallBack callBack, AppCompatActivity context, String tag, Dialog dialog) {
        get("/api/v1/question-pool/detail", QuestionPool.class, false, context, tag, dialog, callBack, "knowledgeId", knowledgeId);
    }

    /**
     * Same path as getRecommendPool, but the pool is selected by poolId instead of knowledgeId.
     */
    public void getPoolDetail(long poolId, HttpCallBack callBack, AppCompatActivity context, String tag, Dialog dialog) {
        get("/api/v1/question-pool/detail", QuestionPool.class, false, context, tag, dialog, callBack, "poolId", poolId);
    }

    /** 栏目（如微课）某一页的内容：视频、专题、题库 */
    public void getModuleDetails(String position, String moduleTag, String packageName, HttpCallBack callBack,
                                 AppCompatActivity context, String tag, Dialog dialog) {
        get("/api/v1/module/details", ModuleDetailBean.class, true, context, tag, dialog, callBack,
                "position", position, "moduleTag", moduleTag, "packageName", packageName);
    }

    /**
     * The video id and source go as query parameters. The reply is parsed as a single
     * VideoDetailBean.
     */
    public void getVideoDetail(long videoId, int source, HttpCallBack callBack, AppCompatActivity context, String tag, Dialog dialog) {
        get("/api/v1/video/detail", VideoDetailBean.class, false, context, tag, dialog, callBack, "videoId", videoId, "source", source);
    }

    /** 记录一次视频观看 */
    public void requestVideoView(long videoId, int source, HttpCallBack callBack, AppCompatActivity context, String tag, Dialog dialog) {
        get("/api/v1/video/view", Boolean.class, false, context, tag, dialog, callBack, "videoId", videoId, "source", source);
    }

    /** 记录一次专题浏览 */
    public void reportTopicView(long topicId, HttpCallBack callBack, AppCompatActivity context, String tag, Dialog dialog) {
        get("/api/v1/topic/view", Boolean.class, false, context, tag, dialog, callBack, "id", topicId);
    }

    /** keyValues：参数名与值交替，值为 null 的参数不发送 */
    private void get(String path, Class clazz, boolean isList, AppCompatActivity context, String tag, Dialog dialog,
                     HttpCallBack callBack, Object... keyValues) {
        // Query values are collected as strings. A key passed twice keeps only its last value.
        Map<String, String> params = new HashMap<>();
        // Steps two items at a time, so keyValues must hold name and value pairs. An odd length
        // throws ArrayIndexOutOfBoundsException at keyValues[i + 1], and a name that is not a
        // String throws ClassCastException.
        for (int i = 0; i < keyValues.length; i += 2) {
            // String.valueOf gives decimal text. For example, ("videoId", 305L, "source", 2)
            // becomes {videoId=305, source=2}.
            if (keyValues[i + 1] != null) params.put((String) keyValues[i], String.valueOf(keyValues[i + 1]));
        }
        // The host is read from ServiceURL on every call, so a host changed there applies to the
        // next request.
        new HttpUtilsExt(ServiceURL.UD_API_STUDENT + path, clazz, context, dialog, callBack, isList, tag).sendGetRequest(params);
    }
}
