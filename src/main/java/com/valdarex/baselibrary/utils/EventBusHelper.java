/*
 * Adapts the older post API onto baselibrary2's HttpUtils. Each getInstance call makes a new
 * helper bound to the application context. post turns a NetResponse into RequestCallback calls:
 * the data when the error code is 0, and the code itself otherwise.
 */
package com.valdarex.baselibrary.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.valdarex.baselibrary.net.RequestCallback;
import com.valdarex.baselibrary2.net.HttpRequestCallBack;
import com.valdarex.baselibrary2.net.HttpUtils;
import com.valdarex.baselibrary2.net.entry.NetResponse;

import java.util.Map;

/**
 * 网络请求（旧版接口，实现在baselibrary2的HttpUtils中）
 */
public class EventBusHelper {

    private final Context context;

    private EventBusHelper(Context context) {
        // The application context keeps no Activity alive for the life of a request.
        this.context = context.getApplicationContext();
    }

    public static EventBusHelper getInstance(Context context) {
        // No caching; a new helper is built each time, holding only the context.
        return new EventBusHelper(context);
    }

    public RequestQueue getQueue() {
        return HttpUtils.getInstance(context).getRequestQueue();
    }

    /**
     * 表单POST：成功时回调响应内容，失败时回调错误码
     */
    public void post(String url, Map<String, String> params, final RequestCallback callback) {
        HttpUtils.getInstance(context).sendPostRequest(url, params, new HttpRequestCallBack() {
            @Override
            public void requestSuccess(NetResponse response) {
                // A null callback still sends the request; the response is simply dropped.
                if (callback == null) {
                    return;
                }
                if (response.getErrorCode() == 0) {
                    callback.requestSuccess(response.getData());
                } else {
                    callback.requestFailure(response.getErrorCode());
                }
            }
        });
    }
}
