/*
 * Base for typed request callbacks. deliverResponse turns a raw response into either onSuccess
 * with a parsed value or onFailed with an HttpError, and deliverError reports a failure directly.
 * Parsing runs on whichever thread calls deliverResponse, but both outcomes are posted to the main
 * looper. The context is optional and only kept for subclasses.
 */
package com.valdarex.baselibrary2.net.rest.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.baselibrary2.net.rest.exception.HttpErrorException;
import com.valdarex.baselibrary2.net.rest.request.Request;
import com.valdarex.baselibrary2.net.rest.response.Response;

/**
 * 请求回调：parseResponse在请求线程把响应解析为T，onSuccess/onFailed在主线程回调
 */
public abstract class CallBack<T> {

    private Context mContext;

    public CallBack() {
    }

    public CallBack(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 解析响应
     */
    public abstract T parseResponse(@NonNull Request request, @NonNull Response response) throws HttpErrorException;

    protected abstract void onFailed(@NonNull HttpError httpError);

    protected abstract void onSuccess(T result);

    /**
     * 请求完成：非2xx按错误回调，否则解析后回调成功
     */
    public final void deliverResponse(@NonNull Request request, @NonNull Response response) {
        // A non-successful response skips parsing and reports its own code and message.
        if (!response.isSuccessful()) {
            deliverError(new HttpError(response.getCode(), response.getMessage()));
            return;
        }
        final T result;
        try {
            result = parseResponse(request, response);
        } catch (HttpErrorException e) {
            HttpError error = e.getHttpError();
            // An exception that carries no HttpError becomes PARSE_ERROR (-2) with the exception's
            // message.
            deliverError(error != null ? error : new HttpError(HttpError.PARSE_ERROR, e.getMessage()));
            return;
        } catch (RuntimeException e) {
            deliverError(new HttpError(HttpError.PARSE_ERROR, e.getMessage()));
            return;
        }
        // result is final so the Runnable can capture it for the main-thread call.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onSuccess(result);
            }
        });
    }

    public final void deliverError(@NonNull final HttpError error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onFailed(error);
            }
        });
    }
}
