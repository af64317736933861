// Stand-in for the NetEase slider captcha SDK's callback (CaptchaListener).
package com.netease.nis.captcha;

public interface CaptchaListener {
    void onReady(boolean ready);

    void onValidate(String result, String validate, String message);

    void onError(String message);

    void onCancel();

    void closeWindow();
}
