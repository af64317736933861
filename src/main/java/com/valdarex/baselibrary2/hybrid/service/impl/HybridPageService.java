/*
 * Handles page navigation calls from the web page by passing them to the IHybrid host. start and
 * back hand over the whole request and send no reply from here, so any reply comes from the host.
 * getData sends back whatever the host returns for the request. Unknown actions fail with
 * ERROR_ACTION.
 */
package com.valdarex.baselibrary2.hybrid.service.impl;

import android.text.TextUtils;

import com.valdarex.baselibrary2.constant.NaErrorCode;
import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;
import com.valdarex.baselibrary2.hybrid.interf.IHybrid;
import com.valdarex.baselibrary2.hybrid.service.HybridService;
import com.valdarex.baselibrary2.hybrid.service.IHybridPageService;

public class HybridPageService extends HybridService implements IHybridPageService {

    public void hybrid(IHybrid hybrid, HybridRequest request) {

        if (TextUtils.equals(request.getAction(), "start")) {
            start(hybrid, request);
        } else if (TextUtils.equals(request.getAction(), "back")) {
            back(hybrid, request);
        } else if (TextUtils.equals(request.getAction(), "getData")) {
            getData(hybrid, request);
        } else {
            sendFailedResponse(request, NaErrorCode.ERROR_ACTION);
        }

    }

    @Override
    public void start(IHybrid hybrid, HybridRequest request) {
        hybrid.start(request);
    }

    @Override
    public void back(IHybrid hybrid, HybridRequest request) {
        hybrid.back(request);
    }

    /**
     * The host's answer for this particular request becomes the success payload.
     */
    @Override
    public void getData(IHybrid hybrid, HybridRequest request) {
        sendSuccessResponse(request, hybrid.getData(request));
    }

    @Override
    public void willDisappear(IHybrid hybrid, HybridRequest request) {

    }

    @Override
    public void willAppear(IHybrid hybrid, HybridRequest request) {

    }

}
