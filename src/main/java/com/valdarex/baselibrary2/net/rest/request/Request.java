/*
 * Fluent builder shared by all request kinds: each setter stores its value and returns self(),
 * typed as the subclass, so calls chain without casts. Once built, execute hands the request to
 * NetService's executor together with a callback, while start runs it on the calling thread, and
 * the executor reads everything back through the getters. Headers and params accumulate across
 * calls, whereas url, tag, logTag and the timeouts keep only the last value.
 */
package com.valdarex.baselibrary2.net.rest.request;

import com.valdarex.baselibrary2.net.NetService;
import com.valdarex.baselibrary2.net.rest.Method;
import com.valdarex.baselibrary2.net.rest.callback.CallBack;
import com.valdarex.baselibrary2.net.rest.response.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 请求构造：url、请求头、参数、tag、超时（0表示用NetServiceConfig的默认值）
 */
public abstract class Request<T extends Request> {

    /**
     * Shared by all instances so each request gets a distinct id; the first request built in a
     * process gets 1.
     */
    private static final AtomicLong sNextId = new AtomicLong();

    private final long mId = sNextId.incrementAndGet();
    private final Method mMethod;
    private String mUrl;
    private final Map<String, String> mHeaders = new LinkedHashMap<>();
    private final Map<String, String> mParams = new LinkedHashMap<>();
    //请求体：String或File，为空时用mParams
    protected Object mBody;
    private Object mTag;
    private String mLogTag;
    private long mConnTimeOut;
    private long mReadTimeOut;
    private long mWriteTimeOut;

    protected Request(Method method) {
        mMethod = method;
    }

    /**
     * The cast is only correct when a subclass passes its own type as T, as PostRequest and
     * PutRequest do.
     */
    @SuppressWarnings("unchecked")
    protected T self() {
        return (T) this;
    }

    public T url(String url) {
        mUrl = url;
        return self();
    }

    /**
     * A null map is ignored; a key already present is overwritten by the new value.
     */
    public T headers(Map<String, String> headers) {
        if (headers != null) {
            mHeaders.putAll(headers);
        }
        return self();
    }

    public T addHeader(String key, String value) {
        mHeaders.put(key, value);
        return self();
    }

    public T params(Map<String, String> params) {
        if (params != null) {
            mParams.putAll(params);
        }
        return self();
    }

    /**
     * Adding the same key twice keeps only the later value, since params live in a map.
     */
    public T addParams(String key, String value) {
        mParams.put(key, value);
        return self();
    }

    public T tag(Object tag) {
        mTag = tag;
        return self();
    }

    public T logTag(String logTag) {
        mLogTag = logTag;
        return self();
    }

    public T connTimeOut(long timeOut) {
        mConnTimeOut = timeOut;
        return self();
    }

    public T readTimeOut(long timeOut) {
        mReadTimeOut = timeOut;
        return self();
    }

    public T writeTimeOut(long timeOut) {
        mWriteTimeOut = timeOut;
        return self();
    }

    /**
     * 异步执行
     */
    public void execute(CallBack callBack) {
        NetService.getExecutor().execute(this, callBack);
    }

    /**
     * 同步执行
     */
    public Response start() throws IOException {
        return NetService.getExecutor().execute(this);
    }

    /**
     * The primitive id is boxed into a Long here.
     */
    public Long getId() {
        return mId;
    }

    public Method getMethod() {
        return mMethod;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * Returns the live map, so changes made by the caller alter this request.
     */
    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public Map<String, String> getParams() {
        return mParams;
    }

    public Object getBody() {
        return mBody;
    }

    public Object getTag() {
        return mTag;
    }

    public String getLogTag() {
        return mLogTag;
    }

    public long getConnTimeOut() {
        return mConnTimeOut;
    }

    public long getReadTimeOut() {
        return mReadTimeOut;
    }

    public long getWriteTimeOut() {
        return mWriteTimeOut;
    }
}
