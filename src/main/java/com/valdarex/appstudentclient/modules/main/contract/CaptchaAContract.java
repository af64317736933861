/*
 * Declares the captcha screen's contract: a view with callbacks for a received token, a mobile and
 * captcha result, and enabling the send control, plus an abstract presenter that sends a phone
 * captcha, verifies it, and logs in with it.
 */
package com.valdarex.appstudentclient.modules.main.contract;

import com.valdarex.appstudentclient.beans.TokenBean;
import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;

/**
 * Features:验证码A 协议
 */

public interface CaptchaAContract {

    interface CaptchaView extends BaseView {

        /**
         * 获取到Token
         */
        void showToken(TokenBean tokenBean);

        /**
         * 验证结果
         */
        void showCaptchaResult(final String mobile, final String captcha);

        void setSendEnabled(boolean enabled);
    }

    abstract class Presenter extends BasePresenter<CaptchaView> {
        public abstract void sendCaptcha(String phone, String sceneId);

        public abstract void verifyCaptcha(String phone, String sceneId, String captcha);

        public abstract void loginByCaptcha(String phone, String captcha, String password, String jkCode);
    }
}
