package com.valdarex.appstudentclient.utils;

import com.valdarex.appstudentclient.net.ResponseCallback;

/**
 * 请求结果回调
 */
public abstract class ResultCallback<T> extends ResponseCallback<T> {
}
