/*
 * Routes log-reporting requests that arrive through the hybrid bridge to an IHybridLog according
 * to the request's action, and answers each request with a success or failure response. The
 * page-entry, page-exit and feature actions wrap the raw "params" string and the integer "type"
 * into a HybridLogParams. setExtraParams instead stores a page name and page number. When a
 * required parameter is empty, a failure is sent and hybridLog is not called. The static
 * mappingParams copies the fields of a JSON object onto a LogInfo through its public setters,
 * matched by name.
 */
package com.valdarex.baselibrary2.hybrid.service.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;
import com.valdarex.baselibrary2.hybrid.interf.IHybridLog;
import com.valdarex.baselibrary2.hybrid.service.HybridService;
import com.valdarex.baselibrary2.hybrid.service.IHybridLogService;
import com.valdarex.baselibrary2.model.log.HybridLogExtraParams;
import com.valdarex.baselibrary2.model.log.HybridLogParams;
import com.valdarex.baselibrary2.model.log.LogInfo;
import com.valdarex.baselibrary2.utils.StringUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 通过Hybrid组件调用的日志上报服务类
 */

public class HybridLogService extends HybridService implements IHybridLogService {

    /**
     * A null action or any unknown action matches none of the literals and falls through to the
     * failure response.
     */
    public void hybrid(IHybridLog hybridLog, HybridRequest request) {

        if (TextUtils.equals(request.getAction(), "startPage")) {
            onIntoPageLog(hybridLog, request);
        } else if (TextUtils.equals(request.getAction(), "endPage")) {
            onOutPageLog(hybridLog, request);
        } else if (TextUtils.equals(request.getAction(), "features")) {
            onFeaturesLog(hybridLog, request);
        } else if (TextUtils.equals(request.getAction(), "setExtraParams")) {
            setExtraParams(hybridLog, request);
        } else {
            sendFailedResponse(request, "action is error");
        }

    }

    @Override
    public void onIntoPageLog(IHybridLog hybridLog, HybridRequest request) {
        String params = request.getParam("params");

        // An empty or missing params value stops here, so hybridLog never receives an empty log
        // string.
        if (TextUtils.isEmpty(params)) {
            sendFailedResponse(request, "params is null");
            return;
        }

        // The log is passed on before the response is sent, and the success message echoes the raw
        // params back.
        hybridLog.onIntoPageLog(getLogInfo(request, params));
        sendSuccessResponse(request, StringUtils.plusString("action: startPage , params =  ", params));
    }

    @Override
    public void onOutPageLog(IHybridLog hybridLog, HybridRequest request) {
        String params = request.getParam("params");

        if (TextUtils.isEmpty(params)) {
            sendFailedResponse(request, "params is null");
            return;
        }

        hybridLog.onOutPageLog(getLogInfo(request, params));
        sendSuccessResponse(request, StringUtils.plusString("action: endPage , params =  ", params));
    }

    @Override
    public void onFeaturesLog(IHybridLog hybridLog, HybridRequest request) {
        String params = request.getParam("params");

        if (TextUtils.isEmpty(params)) {
            sendFailedResponse(request, "params is null");
            return;
        }
        hybridLog.onFeaturesLog(getLogInfo(request, params));
        sendSuccessResponse(request, StringUtils.plusString("action: features , params =  ", params));
    }

    @Override
    public void setExtraParams(IHybridLog hybridLog, HybridRequest request) {
        String pageName = request.getParam("pageName");
        String pageNumber = request.getParam("pageNumber");
        // Both values must be non-empty. Otherwise the failure message reports both received
        // values, with "null" text for any that are missing.
        if (!TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(pageNumber)) {
            HybridLogExtraParams hybridLogExtraParams = new HybridLogExtraParams();
            hybridLogExtraParams.setPageName(pageName);
            hybridLogExtraParams.setPageNumber(pageNumber);
            hybridLog.setLogExtraParams(hybridLogExtraParams);
            // JSON.toJSON serialises the stored extra params, so the echoed message shows their
            // fields.
            sendSuccessResponse(request, StringUtils.plusString("action: setExtraParams , params =  ", JSON.toJSON(hybridLogExtraParams)));
        } else {
            sendFailedResponse(request, "pageName = " + pageName + " ,  pageNumber = " + pageNumber);
        }
    }


    /**
     * Shared by the three log actions. The type is read from the request's "type" parameter,
     * separately from the params text.
     */
    private HybridLogParams getLogInfo(HybridRequest request, String params) {
        int type = request.getParamForInt("type");

        HybridLogParams hybridLogParams = new HybridLogParams();
        hybridLogParams.setLog(params);
        hybridLogParams.setType(type);


        return hybridLogParams;
    }


    public static void mappingParams(@NonNull LogInfo logInfo, String params) {
        if (TextUtils.isEmpty(params)) {
            return;
        }
        // Parses params as a flat string-to-string map. A null or empty result leaves logInfo
        // unchanged.
        Map<String, String> mapHead = JSON.parseObject(params, new com.alibaba.fastjson.TypeReference<Map<String, String>>() {});
        if (mapHead == null || mapHead.isEmpty()) {
            return;
        }

        Class<? extends LogInfo> logInfoClass = logInfo.getClass();
        // getMethods lists public methods, including inherited ones.
        Method[] methods = logInfoClass.getMethods();

        // The try wraps the whole loop, so a reflective failure on one entry skips every later
        // entry. The error is printed, not rethrown.
        try {
            for (Map.Entry<String, String> entry : mapHead.entrySet()) {

                String keyMethodName = entry.getKey();
                String valueMethodResult = entry.getValue();
                for (int i = 0; i < methods.length; i++) {
                    Method method = methods[i];
                    // Matching is case-insensitive against "set" plus the key, so "pageName" and
                    // "PAGENAME" both reach setPageName. Only the first match is invoked with the
                    // string value. Keys with no matching setter are ignored.
                    if (method.getName().equalsIgnoreCase("set" + keyMethodName)) {
                        method.invoke(logInfo, valueMethodResult);
                        break;
                    }
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

}
