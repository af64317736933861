/*
 * Holds the hosts used by the network layer in mutable static fields. The fields are seeded from
 * ServiceURL when the class loads and copied again by init.
 */
package com.valdarex.appstudentclient.net;

import android.content.Context;

/**
 * 接口地址配置：Retrofit 接口、时间同步、H5 页面、日志上传、图片的主机地址
 */
public class ApiConfig {
    /** Retrofit 接口（api/v1/...）的主机 */
    public static String BASE_URL = ServiceURL.UD_API_STUDENT;
    /** 服务器时间接口的主机 */
    public static String apiHost = ServiceURL.UD_API_STUDENT;
    /**
     * Same host as apiHost; both are set from UD_API_STUDENT.
     */
    public static String timeBaseUrl = ServiceURL.UD_API_STUDENT;
    /** H5 页面（协议、题目页）与打点日志的主机 */
    public static String baseUrl = ServiceURL.DOMAIN_H5;
    /** 日志上传的主机 */
    public static String logHost = ServiceURL.DOMAIN_LOG;
    /** 图片地址前缀 */
    public static String IMAGE_BASE_URL = ServiceURL.DOMAIN_IMG;

    /**
     * 按当前的服务地址（ServiceURL）取各主机
     */
    public static void init(Context context) {
        // ServiceURL.init runs first so that the copies below take its updated values. The fields
        // capture the values only at this moment, so they change again only when init is called
        // again.
        ServiceURL.init(context);
        BASE_URL = ServiceURL.UD_API_STUDENT;
        apiHost = ServiceURL.UD_API_STUDENT;
        timeBaseUrl = ServiceURL.UD_API_STUDENT;
        baseUrl = ServiceURL.DOMAIN_H5;
        logHost = ServiceURL.DOMAIN_LOG;
        IMAGE_BASE_URL = ServiceURL.DOMAIN_IMG;
    }
}
