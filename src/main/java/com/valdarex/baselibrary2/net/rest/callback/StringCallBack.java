/*
 * Base callback whose parsed result is the whole response body as a String; subclasses only supply
 * the success and failure handling.
 */
package com.valdarex.baselibrary2.net.rest.callback;

import android.content.Context;
import android.support.annotation.NonNull;

import com.valdarex.baselibrary2.net.rest.exception.HttpErrorException;
import com.valdarex.baselibrary2.net.rest.request.Request;
import com.valdarex.baselibrary2.net.rest.response.Response;

/**
 * 解析后的为String
 */
public abstract class StringCallBack extends CallBack<String>{

    public StringCallBack(){}

    public StringCallBack(Context context){
        super(context);
    }

    @Override
    public String parseResponse(@NonNull Request request, @NonNull Response response) throws HttpErrorException {
        // Uses the platform default charset, and keeps the decoded text on the response for
        // debugging.
        String result = new String(response.getBody());
        response.setDebugString(result);
        return result;
    }
}
