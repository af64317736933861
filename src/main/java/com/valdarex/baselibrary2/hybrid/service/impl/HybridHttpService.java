/*
 * Lets the web page make HTTP GET and POST requests through the app's own network layer. hybrid()
 * picks get or post from the action. Each one decodes the optional "headers" and "params" JSON
 * strings into string maps, builds a request from NetService and executes it with a callback that
 * carries the original HybridRequest. The reply to the page is therefore left to that callback
 * rather than sent by these methods. A different callback class can be registered with
 * HybridManager, and getHttpCallBack builds it by reflection.
 */
package com.valdarex.baselibrary2.hybrid.service.impl;

import android.content.Context;
import android.text.TextUtils;

import com.valdarex.baselibrary2.constant.NaErrorCode;
import com.valdarex.baselibrary2.hybrid.HybridManager;
import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;
import com.valdarex.baselibrary2.hybrid.interf.IHybrid;
import com.valdarex.baselibrary2.hybrid.service.HybridService;
import com.valdarex.baselibrary2.hybrid.service.IHybridHttpService;
import com.valdarex.baselibrary2.net.NetService;
import com.valdarex.baselibrary2.net.rest.callback.HybridHttpCallBack;
import com.valdarex.baselibrary2.net.rest.request.GetRequest;
import com.valdarex.baselibrary2.net.rest.request.PostRequest;
import com.valdarex.baselibrary2.utils.JsonUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class HybridHttpService extends HybridService implements IHybridHttpService {

    public void hybrid(IHybrid hybrid, HybridRequest request) {

        if (TextUtils.equals(request.getAction(), "get")) {
            get(hybrid, request);
        } else if (TextUtils.equals(request.getAction(), "post")) {
            post(hybrid, request);
        } else {
            sendFailedResponse(request, NaErrorCode.ERROR_ACTION);
        }

    }

    /**
     * An empty url fails at once with "url is empty" and no request is built. Absent headers or
     * params become empty maps, so headers() and params() never get null from here. For example,
     * params '{"page":"1"}' decodes to a one-entry map page→"1".
     */
    @Override
    public void get(IHybrid hybrid, HybridRequest request) {

        String url = request.getParam("url");
        String strParams = request.getParam("params");
        String strHeaders = request.getParam("headers");

        if (TextUtils.isEmpty(url)) {
            sendFailedResponse(request, "url is empty");
            return;
        }

        Map<String, String> headersMap = null;
        if (!TextUtils.isEmpty(strHeaders)) {
            headersMap = JsonUtils.decode(strHeaders, new com.alibaba.fastjson.TypeReference<Map<String, String>>() {});
        } else {
            headersMap = new HashMap<>();
        }

        Map<String, String> paramsMap = null;
        if (!TextUtils.isEmpty(strParams)) {
            paramsMap = JsonUtils.decode(strParams, new com.alibaba.fastjson.TypeReference<Map<String, String>>() {});
        } else {
            paramsMap = new HashMap<>();
        }

        GetRequest getRequest = NetService.get().url(url);
        getRequest.headers(headersMap);
        getRequest.params(paramsMap);
        getRequest.execute(getHttpCallBack(hybrid, request));

    }

    /**
     * A non-empty "body" string goes to params(String) as is, and the decoded params map is then
     * left unused. Only when body is empty is the map passed instead. Headers are decoded the same
     * way as in get.
     */
    @Override
    public void post(IHybrid hybrid, HybridRequest request) {

        String url = request.getParam("url");
        String strParams = request.getParam("params");
        String strHeaders = request.getParam("headers");
        String strBody = request.getParam("body");

        Map<String, String> headersMap = null;
        if (!TextUtils.isEmpty(strHeaders)) {
            headersMap = JsonUtils.decode(strHeaders, new com.alibaba.fastjson.TypeReference<Map<String, String>>() {});
        } else {
            headersMap = new HashMap<>();
        }

        Map<String, String> paramsMap = null;
        if (!TextUtils.isEmpty(strParams)) {
            paramsMap = JsonUtils.decode(strParams, new com.alibaba.fastjson.TypeReference<Map<String, String>>() {});
        } else {
            paramsMap = new HashMap<>();
        }

        PostRequest postRequest = NetService.post().url(url);
        postRequest.headers(headersMap);

        if (!TextUtils.isEmpty(strBody)) {
            postRequest.params(strBody);
        } else {
            postRequest.params(paramsMap);
        }

        postRequest.execute(getHttpCallBack(hybrid, request));
    }


    /**
     * Builds the callback that turns the HTTP result into the page's reply. With no class
     * registered in HybridManager, the default HybridHttpCallBack is used. Otherwise the
     * registered class must have a public constructor taking (Context, HybridRequest) and be a
     * HybridHttpCallBack, and it is created through that constructor.
     */
    private HybridHttpCallBack getHttpCallBack(IHybrid iHybrid, HybridRequest request) {

        Class<?> cls = HybridManager.getCallBackClass();
        HybridHttpCallBack httpCallBack = null;

        if (cls == null) {
            httpCallBack = new HybridHttpCallBack(iHybrid.getContext(), request);
        } else {
            try {
                Constructor<?> declaredConstructor = cls.getConstructor(Context.class, HybridRequest.class);
                httpCallBack = (HybridHttpCallBack) declaredConstructor.newInstance(iHybrid.getContext(), request);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }

            // Reflection failures above are only printed and leave httpCallBack null. This check
            // then turns any such failure into an IllegalArgumentException thrown back through get
            // or post.
            if (httpCallBack == null) {
                throw new IllegalArgumentException(" callback Constructor must xxx(Context context, HybridRequest request) ");
            }
        }

        return httpCallBack;

    }

}
