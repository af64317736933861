/*
 * Creates the Retrofit-backed ApiClient by passing baseUrl and context straight to
 * ApiClient.create. Nothing is cached, so each call builds a new OkHttp client.
 */
package com.valdarex.appstudentclient.net.http;

import android.content.Context;

import com.valdarex.appstudentclient.net.api.ApiClient;

/**
 * Retrofit 接口客户端的创建（同 ApiClient.create）
 */
public class ServiceFactory {

    public static ApiClient create(String baseUrl, Context context) {
        return ApiClient.create(baseUrl, context);
    }
}
