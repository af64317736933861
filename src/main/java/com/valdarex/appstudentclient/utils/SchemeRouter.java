/*
 * Gives many entry names to the routing helpers of SchemeRouting. Each id-based call ends in
 * routingEnterActivity, or in routingActivity when a jump flag is passed. String and Uri calls go
 * to jump2Activity, and openUrl goes to urlJump. route, navigate, openPage, openWithExtras,
 * openWithFlags and redirect only forward to the matching open overload, so a change to open
 * changes them all.
 */
package com.valdarex.appstudentclient.utils;

import android.content.Context;
import android.net.Uri;

import java.io.Serializable;
import java.util.Map;

/**
 * 页面路由：按 scheme://host/path 链接打开清单中声明了对应 intent-filter 的页面（实现见 SchemeRouting）。
 * 末尾的 int 参数是动画方式：0 进入、1 返回、2 无动画。
 */
public class SchemeRouter extends SchemeRouting {

    public static void open(Context context, int schemeId, int hostId, int pathId) {
        routingEnterActivity(context, schemeId, hostId, pathId);
    }

    public static void open(Context context, int schemeId, int hostId, int pathId, Map<String, String> params) {
        routingEnterActivity(context, schemeId, hostId, pathId, params);
    }

    public static void open(Context context, int schemeId, int hostId, int pathId, Map<String, String> params, int jumpFlag) {
        // The only open overload that passes a caller-chosen jump flag; every other id-based open
        // leaves that choice to routingEnterActivity.
        routingActivity(context, schemeId, hostId, pathId, params, jumpFlag);
    }

    public static void open(Context context, String url) {
        // The whole link string is handed on unchanged; no parsing happens here.
        jump2Activity(context, url);
    }

    /** 应用内链接直接打开，其它网址在资讯详情页打开 */
    public static void openUrl(Context context, String url) {
        urlJump(context, url);
    }

    public static void openUri(Context context, Uri uri, Map<String, String> params) {
        jump2Activity(context, uri, params);
    }

    /** 推送打开页面，推送数据放在 intent 的 "Serializable" 中 */
    public static void openPushUri(Context context, Uri uri, Map<String, String> params, Serializable pushData) {
        // pushData travels beside the Uri and params rather than inside params.
        jump2Activity(context, uri, params, pushData);
    }

    public static void route(Context context, Uri uri, Map<String, String> params) {
        // Makes the same call as openUri.
        jump2Activity(context, uri, params);
    }

    public static void route(Context context, int schemeId, int hostId, int pathId) {
        open(context, schemeId, hostId, pathId);
    }

    public static void route(Context context, int schemeId, int hostId, int pathId, Map<String, String> params) {
        open(context, schemeId, hostId, pathId, params);
    }

    public static void route(Context context, int schemeId, int hostId, int pathId, Map<String, String> params, int jumpFlag) {
        open(context, schemeId, hostId, pathId, params, jumpFlag);
    }

    public static void navigate(Context context, int schemeId, int hostId, int pathId) {
        open(context, schemeId, hostId, pathId);
    }

    /**
     * Unlike the four-argument navigate, this one passes params and the jump flag through.
     */
    public static void navigate(Context context, int schemeId, int hostId, int pathId, Map<String, String> params, int jumpFlag) {
        open(context, schemeId, hostId, pathId, params, jumpFlag);
    }

    public static void openPage(Context context, int schemeId, int hostId, int pathId) {
        open(context, schemeId, hostId, pathId);
    }

    public static void openPage(Context context, int schemeId, int hostId, int pathId, Map<String, String> params) {
        open(context, schemeId, hostId, pathId, params);
    }

    public static void openWithExtras(Context context, int schemeId, int hostId, int pathId, Map<String, String> params) {
        open(context, schemeId, hostId, pathId, params);
    }

    public static void openWithFlags(Context context, int schemeId, int hostId, int pathId, Map<String, String> params, int jumpFlag) {
        open(context, schemeId, hostId, pathId, params, jumpFlag);
    }

    public static void redirect(Context context, int schemeId, int hostId, int pathId, Map<String, String> params) {
        // Makes the same call as openPage with params.
        open(context, schemeId, hostId, pathId, params);
    }
}
