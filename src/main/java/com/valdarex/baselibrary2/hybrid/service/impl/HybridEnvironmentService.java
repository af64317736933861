/*
 * Answers web-page questions about the app and its surroundings, such as device id, app name,
 * version, channel and network type. hybrid() maps each action string to one handler, and each
 * handler gets its value from a static helper given the host's Context and replies through
 * sendSuccessResponse. Unknown actions get ERROR_ACTION, so each request ends in exactly one
 * reply.
 */
package com.valdarex.baselibrary2.hybrid.service.impl;

import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.valdarex.baselibrary2.R;
import com.valdarex.baselibrary2.constant.NaErrorCode;
import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;
import com.valdarex.baselibrary2.hybrid.interf.IHybrid;
import com.valdarex.baselibrary2.hybrid.service.HybridService;
import com.valdarex.baselibrary2.hybrid.service.IHybridEnvironmentService;
import com.valdarex.baselibrary2.net.HttpUtils;
import com.valdarex.baselibrary2.utils.BaseInfoUtil;
import com.valdarex.baselibrary2.utils.DeviceUtils;

public class HybridEnvironmentService extends HybridService implements IHybridEnvironmentService {

    /**
     * Action names are matched exactly; e.g. "uuid" is served by getDeviceId and "network" by
     * getNetworkType.
     */
    public void hybrid(IHybrid hybrid, HybridRequest request) {

        if (TextUtils.equals(request.getAction(), "uuid")) {
            getDeviceId(hybrid, request);
        } else if (TextUtils.equals(request.getAction(), "appName")) {
            getAppName(hybrid, request);
        } else if (TextUtils.equals(request.getAction(), "appVersion")) {
            getAppVersion(hybrid, request);
        } else if (TextUtils.equals(request.getAction(), "appChannel")) {
            getAppChannel(hybrid, request);
        } else if (TextUtils.equals(request.getAction(), "compVersion")) {
            getWebResourceVersion(hybrid, request);
        } else if (TextUtils.equals(request.getAction(), "compId")) {
            getWebResourceId(hybrid, request);
        } else if (TextUtils.equals(request.getAction(), "network")) {
            getNetworkType(hybrid, request);
        } else {
            sendFailedResponse(request, NaErrorCode.ERROR_ACTION);
        }

    }

    @Override
    public void getDeviceId(IHybrid hybrid, HybridRequest request) {
        sendSuccessResponse(request, DeviceUtils.deviceId(hybrid.getContext()));
    }

    /**
     * App name, version name and channel all come from BaseInfoUtil using the host's Context and
     * are sent as returned.
     */
    @Override
    public void getAppName(IHybrid hybrid, HybridRequest request) {
        sendSuccessResponse(request, BaseInfoUtil.getAppName(hybrid.getContext()));
    }

    @Override
    public void getAppVersion(IHybrid hybrid, HybridRequest request) {
        sendSuccessResponse(request, BaseInfoUtil.getVersionName(hybrid.getContext()));
    }

    @Override
    public void getAppChannel(IHybrid hybrid, HybridRequest request) {
        sendSuccessResponse(request, BaseInfoUtil.getAppChannel(hybrid.getContext()));
    }

    @Override
    public void getWebResourceVersion(IHybrid hybrid, HybridRequest request) {
        //暂不用实现
        sendSuccessResponse(request);
    }

    @Override
    public void getWebResourceId(IHybrid hybrid, HybridRequest request) {
        //暂不用实现
        sendSuccessResponse(request);
    }

    /**
     * Maps the integer from HttpUtils.getNetworkConnectionType to a localized label.
     * ConnectivityManager.TYPE_MOBILE gives net_type_mobile, TYPE_WIFI gives net_type_wifi, and
     * every other value falls to net_type_no_no. The page receives the label text rather than the
     * number, so what it sees depends on the app's string resources for the current locale.
     */
    @Override
    public void getNetworkType(IHybrid hybrid, HybridRequest request) {
        String type;
        switch (HttpUtils.getNetworkConnectionType(hybrid.getContext())){
            case ConnectivityManager.TYPE_MOBILE:
                type = hybrid.getContext().getString(R.string.net_type_mobile);
                break;
            case ConnectivityManager.TYPE_WIFI:
                type = hybrid.getContext().getString(R.string.net_type_wifi);
                break;
            default:
                type = hybrid.getContext().getString(R.string.net_type_no_no);
                break;
        }
        sendSuccessResponse(request, type);
    }

}
