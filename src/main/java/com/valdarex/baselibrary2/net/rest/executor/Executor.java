/*
 * Contract for the component that actually runs a Request, either asynchronously with a CallBack
 * or synchronously returning a Response, plus cancelling requests by tag and clearing stored
 * cookies.
 */
package com.valdarex.baselibrary2.net.rest.executor;

import android.content.Context;
import android.support.annotation.NonNull;

import com.valdarex.baselibrary2.net.rest.callback.CallBack;
import com.valdarex.baselibrary2.net.rest.request.Request;
import com.valdarex.baselibrary2.net.rest.response.Response;

import java.io.IOException;

/**
 * http服务
 */
public interface Executor {

    void init(@NonNull Context context);

    /**
     * 异步执行请求，结果在主线程回调
     */
    void execute(@NonNull Request request, @NonNull CallBack callBack);

    /**
     * 同步执行请求
     */
    Response execute(@NonNull Request request) throws IOException;

    /**
     * 取消tag对应的请求
     */
    void cancle(@NonNull Object tag);

    void clearCookie(Context context);
}
