/*
 * Gives the web page a small key-value store kept by StorageUtils in two separate groups, one
 * general and one for user data. hybrid() maps three action pairs (get, set and remove) to
 * handlers that differ only in the group name. A key saved with setItem is therefore not visible
 * to getUserItem, and the reverse also holds. Every handler replies with success: get sends the
 * stored value, while set and remove send no payload.
 */
package com.valdarex.baselibrary2.hybrid.service.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.valdarex.baselibrary2.constant.NaErrorCode;
import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;
import com.valdarex.baselibrary2.hybrid.interf.IHybrid;
import com.valdarex.baselibrary2.hybrid.service.HybridService;
import com.valdarex.baselibrary2.hybrid.service.IHybridStorageService;
import com.valdarex.baselibrary2.utils.StorageUtils;

/**
 * 本地数据存取服务类
 */

public class HybridStorageService  extends HybridService implements IHybridStorageService {

    // 通用数据存储组
    private static final String GROUP_HYBRID_NORMAL = "hybrid_storage";

    // 用户化数据存储组
    private static final String GROUP_HYBRID_USER = "hybrid_storage_user";

    /**
     * The user-group actions are spelled "getUserDefultItem", "setUserDefultItem" and
     * "removeUserDefultItem", and the page must send them exactly so.
     */
    public void hybrid(IHybrid hybrid, HybridRequest request) {

        if (TextUtils.equals(request.getAction(), "getItem")) {
            getItem(hybrid, request);
        } else if (TextUtils.equals(request.getAction(), "setItem")) {
            setItem(hybrid, request);
        } else if (TextUtils.equals(request.getAction(), "removeItem")) {
            removeItem(hybrid, request);
        } else if (TextUtils.equals(request.getAction(), "getUserDefultItem")) { //包含用户信息默认值的key，方便区别用户信息
            getUserItem(hybrid, request);
        } else if (TextUtils.equals(request.getAction(), "setUserDefultItem")) { //包含用户信息默认值的key，方便区别用户信息
            setUserItem(hybrid, request);
        } else if (TextUtils.equals(request.getAction(), "removeUserDefultItem")) { //包含用户信息默认值的key，方便区别用户信息
            removeUserItem(hybrid, request);
        } else {
            sendFailedResponse(request, NaErrorCode.ERROR_ACTION);
        }

    }

    /**
     * Reads "key" from the general group. The JSON text of an empty fastjson JSONObject, "{}", is
     * passed to get as the fallback value.
     */
    @Override
    public void getItem(IHybrid hybrid, HybridRequest request) {

        String key = request.getParam("key");

        Object obj = StorageUtils.with(hybrid.getContext())
                .group(GROUP_HYBRID_NORMAL)
                .key(key)
                .get(new JSONObject().toJSONString());

        sendSuccessResponse(request, obj);

    }

    /**
     * Stores the request's "value" string under its "key" string in the general group, and save()
     * writes the pair.
     */
    @Override
    public void setItem(IHybrid hybrid, HybridRequest request) {

        String key = request.getParam("key");
        String value = request.getParam("value");
        StorageUtils.with(hybrid.getContext())
                .group(GROUP_HYBRID_NORMAL)
                .param(key, value)
                .save();

        sendSuccessResponse(request);

    }

    /**
     * Removes the key from the general group and replies with success without reporting whether
     * anything was stored.
     */
    @Override
    public void removeItem(IHybrid hybrid, HybridRequest request) {

        String key = request.getParam("key");
        StorageUtils.with(hybrid.getContext())
                .group(GROUP_HYBRID_NORMAL)
                .key(key)
                .remove();

        sendSuccessResponse(request);

    }


    /**
     * Works like getItem, but against the user group, with the same "{}" fallback.
     */
    @Override
    public void getUserItem(IHybrid hybrid, HybridRequest request) {

        String key = request.getParam("key");

        Object obj = StorageUtils.with(hybrid.getContext())
                .group(GROUP_HYBRID_USER)
                .key(key)
                .get(new JSONObject().toJSONString());

        sendSuccessResponse(request, obj);

    }

    /**
     * Works like setItem, but writes into the user group, so general-group entries with the same
     * key are untouched.
     */
    @Override
    public void setUserItem(IHybrid hybrid, HybridRequest request) {

        String key = request.getParam("key");
        String value = request.getParam("value");
        StorageUtils.with(hybrid.getContext())
                .group(GROUP_HYBRID_USER)
                .param(key, value)
                .save();

        sendSuccessResponse(request);

    }

    @Override
    public void removeUserItem(IHybrid hybrid, HybridRequest request) {

        String key = request.getParam("key");
        StorageUtils.with(hybrid.getContext())
                .group(GROUP_HYBRID_USER)
                .key(key)
                .remove();

        sendSuccessResponse(request);

    }
}
