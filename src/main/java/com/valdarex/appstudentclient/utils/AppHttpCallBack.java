/*
 * Turns a raw response body into an object of the subclass's type argument using Gson. The body
 * text is also stored as the response's debug string. Parse failures are reported as an
 * HttpErrorException carrying PARSE_ERROR.
 */
package com.valdarex.appstudentclient.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.baselibrary2.net.rest.callback.CallBack;
import com.valdarex.baselibrary2.net.rest.exception.HttpErrorException;
import com.valdarex.baselibrary2.net.rest.request.Request;
import com.valdarex.baselibrary2.net.rest.response.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 应用接口回调：把响应体（JSON）解析成子类声明的类型，例如 AppHttpCallBack&lt;AppHttpResult&gt;
 */
public abstract class AppHttpCallBack<T> extends CallBack<T> {

    public AppHttpCallBack() {
    }

    public AppHttpCallBack(Context context) {
        super(context);
    }

    @Override
    public T parseResponse(@NonNull Request request, @NonNull Response response) throws HttpErrorException {
        // The bytes are decoded with the platform's default charset.
        String body = new String(response.getBody());
        response.setDebugString(body);
        // The type argument is read from the direct superclass, so only a subclass that names it
        // works, as in new AppHttpCallBack<Result>(){}. A raw subclass makes the cast to
        // ParameterizedType throw ClassCastException.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            // Gson returns null for an empty body, so an empty response yields null rather than an
            // error.
            return new Gson().fromJson(body, type);
        } catch (JsonParseException e) {
            HttpErrorException exception = new HttpErrorException();
            exception.setHttpError(new HttpError(HttpError.PARSE_ERROR, e.getMessage()));
            throw exception;
        }
    }
}
