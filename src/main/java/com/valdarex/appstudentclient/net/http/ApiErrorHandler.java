package com.valdarex.appstudentclient.net.http;

/**
 * 接口错误码处理（同 net.api.ApiErrorHandler）
 */
public class ApiErrorHandler extends com.valdarex.appstudentclient.net.api.ApiErrorHandler {
}
