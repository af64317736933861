/*
 * Answers device-level calls from the web page: hybrid() routes each action string to one handler,
 * and each handler replies once through sendSuccessResponse or sendFailedResponse. Name, platform,
 * OS version and screen size come from static DeviceUtils calls and ignore the IHybrid argument.
 * Rotation, dialing and contacts use the host's Context or its own call and openContacts hooks.
 * Dialing and contacts try the host first and fall back to a system screen through IntentUtils
 * before reporting no support.
 */
package com.valdarex.baselibrary2.hybrid.service.impl;

import android.text.TextUtils;

import com.valdarex.baselibrary2.R;
import com.valdarex.baselibrary2.constant.NaErrorCode;
import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;
import com.valdarex.baselibrary2.hybrid.interf.IHybrid;
import com.valdarex.baselibrary2.hybrid.service.HybridService;
import com.valdarex.baselibrary2.hybrid.service.IHybridDeviceService;
import com.valdarex.baselibrary2.utils.DeviceUtils;
import com.valdarex.baselibrary2.utils.IntentUtils;

public class HybridDeviceService extends HybridService implements IHybridDeviceService {

    /**
     * Page-facing names differ from handler names, e.g. "getTelBook" runs openContacts and "name"
     * runs getDeviceName. Anything unmatched, including a null action, fails with ERROR_ACTION.
     */
    public void hybrid(IHybrid device, HybridRequest request) {

        if (TextUtils.equals(request.getAction(), "name")) {
            getDeviceName(device, request);
        } else if (TextUtils.equals(request.getAction(), "platform")) {
            getPlatform(device, request);
        } else if (TextUtils.equals(request.getAction(), "os")) {
            getDeviceOS(device, request);
        } else if (TextUtils.equals(request.getAction(), "screenWidth")) {
            getScreenWidth(device, request);
        } else if (TextUtils.equals(request.getAction(), "screenHeight")) {
            getScreenHeight(device, request);
        } else if (TextUtils.equals(request.getAction(), "setScreenRotate")) {
            setScreenRotate(device, request);
        } else if (TextUtils.equals(request.getAction(), "call")) {
            call(device, request);
        } else if (TextUtils.equals(request.getAction(), "getTelBook")) {
            openContacts(device, request);
        } else {
            sendFailedResponse(request, NaErrorCode.ERROR_ACTION);
        }

    }


    @Override
    public void getDeviceName(IHybrid iDevice, HybridRequest request) {
        sendSuccessResponse(request, DeviceUtils.modom());
    }

    @Override
    public void getPlatform(IHybrid iDevice, HybridRequest request) {
        sendSuccessResponse(request, DeviceUtils.platform());
    }

    @Override
    public void getDeviceOS(IHybrid iDevice, HybridRequest request) {
        sendSuccessResponse(request, DeviceUtils.version());
    }

    /**
     * Index 0 of the getScreenSize array is sent as the width here, and index 1 as the height in
     * getScreenHeight.
     */
    @Override
    public void getScreenWidth(IHybrid iDevice, HybridRequest request) {
        sendSuccessResponse(request, DeviceUtils.getScreenSize()[0]);
    }

    @Override
    public void getScreenHeight(IHybrid iDevice, HybridRequest request) {
        sendSuccessResponse(request, DeviceUtils.getScreenSize()[1]);
    }

    /**
     * A true "option" turns the screen to landscape and false to portrait. The reply is a success
     * either way, with no payload.
     */
    @Override
    public void setScreenRotate(IHybrid iDevice, HybridRequest request) {
        boolean option = request.getParamForBoolean("option");
        if (option) {
            DeviceUtils.setLandscape(iDevice.getContext(), true);
        } else {
            DeviceUtils.setPortrait(iDevice.getContext(), true);
        }
        sendSuccessResponse(request);
    }

    /**
     * The checks run in order. An empty or missing number fails with the localized
     * device_phone_empty text. Otherwise the host's own call is tried, and only if it returns
     * false is the dialpad opened with the number. If that also fails, the reply is
     * ERROR_NOT_SUPPORT_CALL.
     */
    @Override
    public void call(IHybrid iDevice, HybridRequest request) {
        String phoneNo = request.getParam("phoneNo");
        if (TextUtils.isEmpty(phoneNo)) {
            sendFailedResponse(request, iDevice.getContext().getString(R.string.device_phone_empty));
        } else if (iDevice.call(phoneNo)) {
            sendSuccessResponse(request);
        } else {
            if (IntentUtils.goToDialpad(iDevice.getContext(), phoneNo)) {
                sendSuccessResponse(request);
            } else {
                sendFailedResponse(request, NaErrorCode.ERROR_NOT_SUPPORT_CALL);
            }
        }
    }

    /**
     * Uses the same fallback order as call: the host first, then the system contacts screen, then
     * ERROR_NOT_SUPPORT_TELEPHONE_NOTE.
     */
    @Override
    public void openContacts(IHybrid iDevice, HybridRequest request) {
        if (iDevice.openContacts()) {
            sendSuccessResponse(request);
        } else {
            if (IntentUtils.goToContacts(iDevice.getContext())) {
                sendSuccessResponse(request);
            } else {
                sendFailedResponse(request, NaErrorCode.ERROR_NOT_SUPPORT_TELEPHONE_NOTE);
            }
        }
    }

}
