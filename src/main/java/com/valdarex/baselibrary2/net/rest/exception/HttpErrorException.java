/*
 * Exception that carries an HttpError; the error is null until setHttpError is called.
 */
package com.valdarex.baselibrary2.net.rest.exception;

import android.support.annotation.NonNull;

import com.valdarex.baselibrary2.net.rest.HttpError;

/**
 * http错误的异常
 */
public class HttpErrorException extends Exception {

    //错误
    private HttpError mHttpError;

    public HttpError getHttpError() {
        return mHttpError;
    }

    public void setHttpError(@NonNull HttpError httpError) {
        mHttpError = httpError;
    }
}
