/*
 * A singleton whose methods pass an int path to the inherited BaseApi URL builders and return the
 * built string.
 */
package com.valdarex.appstudentclient.net;

import android.content.Context;

/**
 * H5 页面地址：学生端页面（html_*）在 DOMAIN_SERVER 下，其余网页在 DOMAIN_H5 下
 */
public class UrlConfig extends BaseApi {
    private static UrlConfig instance;

    public static synchronized UrlConfig getInstance() {
        if (instance == null) instance = new UrlConfig();
        return instance;
    }

    public String getUrl(Context context, int path) {
        return getNEWH5Url(context, path);
    }

    /**
     * Same result as getUrl: both call getNEWH5Url.
     */
    public String getConfigValue(Context context, int path) {
        return getNEWH5Url(context, path);
    }

    /**
     * The only method here that uses getH5Url rather than getNEWH5Url.
     */
    public String getHtmlUrl(Context context, int path) {
        return getH5Url(context, path);
    }
}
