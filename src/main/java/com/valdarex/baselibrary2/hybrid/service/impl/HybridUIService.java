/*
 * Routes UI requests coming from a hybrid page to the IHybrid host. hybrid() matches the action
 * string and calls one handler method. Nearly every handler forwards the whole request, or one of
 * its params, to the matching IHybrid method. The exception is "toast.show", which is handled
 * here: it shows the message through ToastUtils using the host's context. No state is kept between
 * calls; each call works only on the hybrid and request passed in.
 */
package com.valdarex.baselibrary2.hybrid.service.impl;

import android.text.TextUtils;

import com.valdarex.baselibrary2.constant.NaErrorCode;
import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;
import com.valdarex.baselibrary2.hybrid.interf.IHybrid;
import com.valdarex.baselibrary2.hybrid.service.HybridService;
import com.valdarex.baselibrary2.hybrid.service.IHybridUIService;
import com.valdarex.baselibrary2.utils.ToastUtils;

/**
 * 通过HTML5消息
 */
public class HybridUIService extends HybridService implements IHybridUIService {

    /**
     * Dispatches one page request by its exact action string; each action maps to one handler, and
     * any unknown or null action gets a failed response with code NaErrorCode.ERROR_ACTION.
     */
    public void hybrid(IHybrid hybrid, HybridRequest request) {
        // Actions are compared case-sensitively, top to bottom, and the first match wins, so a new
        // action needs its own branch above the final else.
        if (TextUtils.equals(request.getAction(), "setTitle")) {
            this.setHybridTitle(hybrid, request);
        } else if (TextUtils.equals(request.getAction(), "setClickableTitle")) {
            this.setHybridClickableTitle(hybrid, request);
        } else if (TextUtils.equals(request.getAction(), "addActionButton")) {
            this.showHybridRightButton(hybrid, request);
        } else if (TextUtils.equals(request.getAction(), "removeBtnAll")) {
            this.hideHybridRightButton(hybrid, request);
        } else if (TextUtils.equals(request.getAction(), "toast.show")) {
            this.toast(hybrid, request);
        } else if (TextUtils.equals(request.getAction(), "dialog.show")) {
            this.dialog(hybrid, request);
        } else if (TextUtils.equals(request.getAction(), "dialog.showLoading")) {
            this.showLoading(hybrid, request);
        } else if (TextUtils.equals(request.getAction(), "dialog.hideLoading")) {
            this.dismissLoading(hybrid, request);
        } else if (TextUtils.equals(request.getAction(), "keyboard.show")) {
            this.showKeyboard(hybrid, request);
        } else if (TextUtils.equals(request.getAction(), "keyboard.hide")) {
            this.hideKeyboard(hybrid, request);
        } else if (TextUtils.equals(request.getAction(), "toggleBtnBack")) {
            // The action is named toggleBtnBack, but the call made is hideHybridBackButton, with
            // the full request passed on to the host.
            this.hideHybridBackButton(hybrid, request);
        } else if (TextUtils.equals(request.getAction(), "addClassFliterButton")) {
            this.addSelectedPermissionButton(hybrid, request);
        } else {
            // Nothing reaches the host on this path; only the failed response goes back for the
            // request.
            this.sendFailedResponse(request, NaErrorCode.ERROR_ACTION);//功能类型出错
        }
    }

    @Override
    public void setHybridTitle(IHybrid hybrid, HybridRequest request) {
        // The title comes from the "text" param; the false flag is the only difference from
        // setHybridClickableTitle, which passes true.
        hybrid.setHybridTitle(request, request.getParam("text"), false);
    }

    @Override
    public void setHybridClickableTitle(IHybrid hybrid, HybridRequest request) {
        hybrid.setHybridTitle(request, request.getParam("text"), true);
    }

    @Override
    public void showHybridRightButton(IHybrid hybrid, HybridRequest request) {
        hybrid.showHybridRightButton(request);
    }

    @Override
    public void hideHybridRightButton(IHybrid hybrid, HybridRequest request) {
        hybrid.hideHybridRightButton(request);
    }

    @Override
    public void toast(IHybrid hybrid, HybridRequest request) {
        // 吐司消息
        String message = request.getParam("message");
        // The message comes from the "message" param, while loading text below uses "text"; a page
        // sending the wrong key gets a null message here.
        ToastUtils.show(hybrid.getContext(), message);
    }

    @Override
    public void dialog(IHybrid hybrid, HybridRequest request) {
        hybrid.dialog(request);
    }

    @Override
    public void showLoading(IHybrid hybrid, HybridRequest request) {
        String message = request.getParam("text");
        hybrid.showLoading(message);
    }

    @Override
    public void dismissLoading(IHybrid hybrid, HybridRequest request) {
        // This and the two keyboard handlers ignore the request's params entirely.
        hybrid.dismissLoading();
    }

    @Override
    public void showKeyboard(IHybrid hybrid, HybridRequest request) {
        hybrid.showKeyboard();
    }

    @Override
    public void hideKeyboard(IHybrid hybrid, HybridRequest request) {
        hybrid.hideKeyboard();
    }

    @Override
    public void hideHybridBackButton(IHybrid hybrid, HybridRequest request) {
        hybrid.hideHybridBackButton(request);
    }

    @Override
    public void addSelectedPermissionButton(IHybrid hybrid, HybridRequest request) {
        hybrid.addSelectedPermissionButton(request);
    }
}
