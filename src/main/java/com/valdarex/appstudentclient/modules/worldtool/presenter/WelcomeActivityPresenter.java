/*
 * Fetches welcome-screen banner data and hands the result, or null on failure, to the view.
 */
package com.valdarex.appstudentclient.modules.worldtool.presenter;

import com.valdarex.appstudentclient.modules.worldtool.bean.response.WelcomeBannerBean;
import com.valdarex.appstudentclient.modules.worldtool.contract.WelcomeContract;
import com.valdarex.appstudentclient.modules.worldtool.parameters.WordToolParameters;
import com.valdarex.appstudentclient.net.RequestParameter;
import com.valdarex.appstudentclient.utils.MHttpCallBack;

/**
 * 发送请求
 *
 */

public class WelcomeActivityPresenter extends WelcomeContract.Presenter {

    @Override
    public void getWelcomeData(int date, final boolean isShowDialog) {
        final RequestParameter requestParameter = new RequestParameter(WordToolParameters.WELCOME_BANNER_DATA, null);
        // The anonymous MHttpCallBack<WelcomeBannerBean> lets sendRequest parse the response into
        // WelcomeBannerBean. Any reported failure, including bad JSON, gives the view null, and a
        // code 4 logout calls neither method.
        sendRequest(isShowDialog, requestParameter, new MHttpCallBack<WelcomeBannerBean>() {
            @Override
            public void requestSuccess(WelcomeBannerBean object) {
                mView.retureWelecomeData(object);
            }
            @Override
            public void requestFailure(int errorCode) {
                mView.retureWelecomeData(null);
            }
        });
    }
}
