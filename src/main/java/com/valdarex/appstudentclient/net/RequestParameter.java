/*
 * Pairs an IParameters endpoint with a body object. The request type is checked against GET, POST
 * or PUT, the URL is built from host and path, and the body is turned into a map of its fields.
 * Nothing is cached: each call reads the IParameters again.
 */
package com.valdarex.appstudentclient.net;

import android.util.Log;

import com.valdarex.appstudentclient.utils.ObjectUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述： （1）封装的映射专门请求参数的实体类
 */
public class RequestParameter {
    private IParameters mParameters;
    private Object mRequestBody;

    public RequestParameter(IParameters parameters, Object requestBody) {
        this.mParameters = parameters;
        this.mRequestBody = requestBody;
    }

    public boolean isGet() {
        // Upper-casing lets "get" or "Get" match; a null request type throws.
        return this.mParameters.getRequestType().toUpperCase().equals("GET");
    }

    public boolean isPost() {
        return this.mParameters.getRequestType().toUpperCase().equals("POST");
    }

    public boolean isPut() {
        return this.mParameters.getRequestType().toUpperCase().equals("PUT");
    }

    public String getRequestUrl() {
        // Plain concatenation with no separator, so the path must bring its own leading slash,
        // e.g. host plus "/list".
        String url = this.mParameters.getHost() + this.mParameters.getPath();
        Log.e("请求参数", url);
        return url;
    }

    public Map<String, Object> getRequestBody() {
        try {
            // If field access fails, an empty map is returned instead of throwing.
            return ObjectUtils.objectToMap(this.mRequestBody);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return new HashMap();
        }
    }
}
