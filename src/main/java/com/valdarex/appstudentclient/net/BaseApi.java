/*
 * Supplies the URL builders and the base parameter map that the API classes extend. Each get…Url
 * method joins a ServiceURL host constant to the text of a string resource looked up through
 * StringUtils, so the resource holds only the path. getParams creates a new HashMap holding
 * clientValue "21" on every call, and getParamsAccessToken simply returns getParams().
 */
package com.valdarex.appstudentclient.net;

import android.content.Context;

import com.valdarex.baselibrary2.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 基础网络接口类，包括接口地址拼接和公共请求参数处理。
 */
public class BaseApi {
    private static BaseApi baseApi;
    public final String ACCOUNT_TYPE = "1";

    /**
     * Lazily created shared instance; subclasses such as AccountApi keep their own separate
     * instance.
     */
    public static BaseApi getInstance() {
        if (baseApi == null) {
            baseApi = new BaseApi();
        }
        return baseApi;
    }

    /*获取接口地址*/
    public String getAccountFamilyApiUrl(Context context, int url) {
        return ServiceURL.DOMAIN_ACCOUNT_FAMILY + StringUtils.getStringByResId(context, url);
    }


    public String getAccountApiUrl(Context context, int url) {
        return ServiceURL.DOMAIN_ACCOUNT + StringUtils.getStringByResId(context, url);
    }

    public String getFamilyApiUrl(Context context, int url) {
        return ServiceURL.DOMAIN_FAMILY + StringUtils.getStringByResId(context, url);
    }

    public String getUdApiParent(Context context, int url) {
        return ServiceURL.UD_API_PARENT + StringUtils.getStringByResId(context, url);
    }

    public String getUdApiStudent(Context context, int url) {
        return ServiceURL.UD_API_STUDENT + StringUtils.getStringByResId(context, url);
    }

    public String getMisApiUrl(Context context, int url) {
        return ServiceURL.DOMAIN_MIS + StringUtils.getStringByResId(context, url);
    }

    public String getH5Url(Context context, int url) {
        return ServiceURL.DOMAIN_SERVER + StringUtils.getStringByResId(context, url);
    }

    public String getNEWH5Url(Context context, int url) {
        return ServiceURL.DOMAIN_H5 + StringUtils.getStringByResId(context, url);
    }

    public String getParentH5Url(Context context, int url) {
        return ServiceURL.DOMAIN_PARENT + StringUtils.getStringByResId(context, url);
    }

    /**
     * 组装公共参数
     */
    public Map<String, String> getParamsAccessToken(Context context) {
        // The context argument is ignored and no token is added, so the result is the same as
        // getParams().
        return getParams();
    }

    public Map<String, String> getParams() {
        // A HashMap is returned, and the HashMap casts in AccountApi depend on that.
        Map<String, String> params = new HashMap<String, String>();
        params.put("clientValue", "21");
        return params;
    }
}
