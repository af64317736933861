/*
 * Adapts the library's generic HTTP callback so subclasses receive each response body as a String;
 * they only implement the remaining abstract callback methods and never see raw bytes.
 */
package com.valdarex.appstudentclient.modules.base;

import android.content.Context;
import android.support.annotation.NonNull;

import com.valdarex.baselibrary2.net.rest.callback.CallBack;
import com.valdarex.baselibrary2.net.rest.exception.HttpErrorException;
import com.valdarex.baselibrary2.net.rest.request.Request;
import com.valdarex.baselibrary2.net.rest.response.Response;

/**
 * desc: 通讯回调，响应体按字符串返回
 */
public abstract class BaseAppHttpCallBack extends CallBack<String> {

    public BaseAppHttpCallBack(Context context) {
        super(context);
    }

    /**
     * 数据预处理：将响应体转为字符串
     *
     * @param request
     * @param response
     * @return
     * @throws HttpErrorException
     */
    @Override
    public String parseResponse(@NonNull Request request, @NonNull Response response) throws HttpErrorException {
        // The body bytes are decoded with the platform default charset, so text is correct only
        // when the server's encoding matches it.
        return new String(response.getBody());
    }

}
