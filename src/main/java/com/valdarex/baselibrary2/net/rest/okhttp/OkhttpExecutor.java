/*
 * Implements the library's Executor on OkHttp. init builds one base client with an in-memory
 * cookie jar, and each request derives a client from it with its own timeouts, so init must run
 * before any request. newCall merges global and request headers, puts params into the query for
 * GET or into a body otherwise, and tags the call so cancle can find it. Async results reach the
 * CallBack through deliverError for build or network failures, or through deliverResponse with the
 * fully read body; cancelled calls deliver nothing. Cookies live only in memory, shared by all
 * derived clients, until clearCookie or the process ends.
 */
package com.valdarex.baselibrary2.net.rest.okhttp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.valdarex.baselibrary2.log.LogUtils;
import com.valdarex.baselibrary2.net.NetService;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.baselibrary2.net.rest.Method;
import com.valdarex.baselibrary2.net.rest.callback.CallBack;
import com.valdarex.baselibrary2.net.rest.config.NetServiceConfig;
import com.valdarex.baselibrary2.net.rest.executor.Executor;
import com.valdarex.baselibrary2.net.rest.request.Request;
import com.valdarex.baselibrary2.net.rest.response.Response;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/**
 * 基于OkHttp的http服务
 */
public class OkhttpExecutor implements Executor {

    private static final String TAG = "OkhttpExecutor";
    private static final String CONTENT_TYPE = "Content-Type";
    private static final String JSON = "application/json; charset=utf-8";
    private static final String OCTET_STREAM = "application/octet-stream";

    private OkHttpClient mClient;

    //内存中的cookie
    private final List<Cookie> mCookies = new ArrayList<>();

    @Override
    public void init(@NonNull Context context) {
        mClient = new OkHttpClient.Builder()
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        // OkHttp calls the jar from its worker threads, so every access to the
                        // list locks on it.
                        synchronized (mCookies) {
                            for (Cookie cookie : cookies) {
                                // Cookies are keyed by name and domain; the path is ignored. An
                                // incoming cookie that has already expired removes the stored one
                                // without being added, which is how a server deletes a cookie.
                                removeCookie(cookie.name(), cookie.domain());
                                if (cookie.expiresAt() > System.currentTimeMillis()) mCookies.add(cookie);
                            }
                        }
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> result = new ArrayList<>();
                        synchronized (mCookies) {
                            for (Cookie cookie : mCookies) {
                                // Expired cookies are filtered out here but stay in the list until
                                // replaced or cleared.
                                if (cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) result.add(cookie);
                            }
                        }
                        return result;
                    }
                })
                .build();
    }

    private void removeCookie(String name, String domain) {
        // Walks backwards so removing an entry does not shift the ones not yet visited; callers
        // already hold the lock.
        for (int i = mCookies.size() - 1; i >= 0; i--) {
            Cookie old = mCookies.get(i);
            if (old.name().equals(name) && old.domain().equals(domain)) mCookies.remove(i);
        }
    }

    @Override
    public void execute(@NonNull final Request request, @NonNull final CallBack callBack) {
        final String tag = logTag(request);
        final Call call;
        try {
            // Building can throw, for example on a malformed URL. That error is reported as
            // LINK_FAIL synchronously on the caller's thread, and nothing is enqueued.
            call = newCall(request);
        } catch (RuntimeException e) {
            // url等参数不合法
            LogUtils.print(tag, request.getId() + " build failed: " + e.getMessage());
            callBack.deliverError(new HttpError(HttpError.LINK_FAIL, e.getMessage()));
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call ends silently; the CallBack gets neither an error nor a
                // response.
                if (call.isCanceled()) {
                    LogUtils.print(tag, request.getId() + " canceled");
                    return;
                }
                LogUtils.print(tag, request.getId() + " failed: " + e);
                // Only socket timeouts map to TIME_OUT; every other IO failure is LINK_FAIL.
                int code = e instanceof SocketTimeoutException ? HttpError.TIME_OUT : HttpError.LINK_FAIL;
                callBack.deliverError(new HttpError(code, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response okResponse) throws IOException {
                Response response;
                try {
                    // The body is read in full on OkHttp's thread. A read error goes through
                    // onFailure, so it is reported like a network failure, or dropped if the call
                    // was cancelled.
                    response = toResponse(okResponse);
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                // Checked after reading, so a cancel that lands while the body is read still
                // suppresses delivery.
                if (call.isCanceled()) {
                    return;
                }
                LogUtils.print(tag, request.getId() + " response " + response.getCode());
                // Every HTTP status, including 4xx and 5xx, is delivered as a response; the
                // CallBack decides what counts as an error.
                callBack.deliverResponse(request, response);
            }
        });
    }

    @Override
    public Response execute(@NonNull Request request) throws IOException {
        // Blocks the calling thread. Build and network errors propagate as exceptions instead of
        // going to a CallBack.
        return toResponse(newCall(request).execute());
    }

    @Override
    public void cancle(@NonNull Object tag) {
        if (mClient == null) return;
        // Searches both waiting and running calls. Calls match only when their tag, set in
        // newCall, equals the given one.
        for (Call call : mClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : mClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    @Override
    public void clearCookie(Context context) {
        synchronized (mCookies) {
            mCookies.clear();
        }
    }

    private String logTag(Request request) {
        return TextUtils.isEmpty(request.getLogTag()) ? TAG : request.getLogTag();
    }

    private Call newCall(Request request) {
        NetServiceConfig config = NetService.getConfig();
        // newBuilder shares the base client's dispatcher, pool and cookie jar, so cancle can reach
        // calls made by these per-request clients through mClient.
        OkHttpClient client = mClient.newBuilder()
                .connectTimeout(timeOut(request.getConnTimeOut(), config.getConnTimeOut()), TimeUnit.MILLISECONDS)
                .readTimeout(timeOut(request.getReadTimeOut(), config.getReadTimeOut()), TimeUnit.MILLISECONDS)
                .writeTimeout(timeOut(request.getWriteTimeOut(), config.getWriteTimeOut()), TimeUnit.MILLISECONDS)
                .build();

        // 公共请求头在前，请求自己的请求头可覆盖
        Map<String, String> headers = NetServiceConfig.getHeaders();
        // Request headers are applied after the global ones, so a request header with the same
        // name wins.
        headers.putAll(request.getHeaders());

        Map<String, String> params = request.getParams();
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(request.getTag());
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // Entries with a null name or value are skipped; header() replaces, so each name is
            // sent with one value.
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }

        LogUtils.print(logTag(request), request.getId() + " " + request.getMethod() + " " + request.getUrl());
        if (request.getMethod() == Method.GET) {
            // HttpUrl.get throws on an invalid URL, which the async path reports as LINK_FAIL.
            HttpUrl.Builder urlBuilder = HttpUrl.get(request.getUrl()).newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // GET的参数值由调用方编码
                urlBuilder.addEncodedQueryParameter(entry.getKey(), entry.getValue());
            }
            builder.url(urlBuilder.build()).get();
        } else {
            builder.url(request.getUrl());
            // The merged Content-Type header, if any, chooses the media type of a File or String
            // body.
            RequestBody body = createBody(request.getBody(), params, headers.get(CONTENT_TYPE));
            // Every method other than GET and PUT is sent as POST.
            builder.method(request.getMethod() == Method.PUT ? "PUT" : "POST", body);
        }
        return client.newCall(builder.build());
    }

    private RequestBody createBody(Object body, Map<String, String> params, String contentType) {
        if (body instanceof File) {
            // A File body is streamed with the header's type, or application/octet-stream when
            // there is none.
            return RequestBody.create(MediaType.parse(contentType != null ? contentType : OCTET_STREAM), (File) body);
        }
        if (body instanceof String) {
            MediaType type = MediaType.parse(contentType != null ? contentType : JSON);
            // MediaType.parse returns null for text it cannot parse, so an unusable Content-Type
            // falls back to JSON.
            return RequestBody.create(type != null ? type : MediaType.parse(JSON), (String) body);
        }
        // Any other body object, including null, is ignored, and the params are sent form-encoded;
        // entries with null names or values are dropped.
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        return form.build();
    }

    private static long timeOut(long requestTimeOut, long defaultTimeOut) {
        // A request value of 0 or less falls back to the config: 0 with a default of 15000 gives
        // 15000 ms.
        return requestTimeOut > 0 ? requestTimeOut : defaultTimeOut;
    }

    private static Response toResponse(okhttp3.Response okResponse) throws IOException {
        try {
            Map<String, String> headers = new LinkedHashMap<>();
            for (String name : okResponse.headers().names()) {
                // header(name) gives only the last value for a name, so repeated headers such as
                // several Set-Cookie lines keep one value here.
                headers.put(name, okResponse.header(name));
            }
            // The whole body is buffered in memory; null when the response has no body.
            byte[] body = okResponse.body() != null ? okResponse.body().bytes() : null;
            return new Response(okResponse.code(), okResponse.message(), body, headers);
        } finally {
            // Closing in finally releases the connection even when reading the body throws.
            okResponse.close();
        }
    }
}
