/*
 * Checks feedback status and shows the result only when the server's code is 0.
 */
package com.valdarex.appstudentclient.modules.holiday.presenter;

import com.valdarex.appstudentclient.model.holiday.ResponseFeedBackCheckBody;
import com.valdarex.appstudentclient.modules.holiday.parameters.HolidayWorkParameters;
import com.valdarex.appstudentclient.modules.holiday.contract.HolidayWorkTipContract;
import com.valdarex.appstudentclient.net.ApiRequest;
import com.valdarex.appstudentclient.net.ResponseCallback;
import com.valdarex.appstudentclient.utils.DialogUtils;

/**
 * <p>暑假作业反馈提示</p>
 */
public class HolidayWorkTipPresenter extends HolidayWorkTipContract.Presenter {

    public void checkFeedBack() {
        // The request carries no body.
        request(new ApiRequest(HolidayWorkParameters.FEED_BACK_CHECK, null), new ResponseCallback<ResponseFeedBackCheckBody>() {
            @Override
            public void onSuccess(ResponseFeedBackCheckBody responseFeedBackCheckBody) {
                super.onSuccess(responseFeedBackCheckBody);
                // A null body or a non-zero code is dropped without calling the view, while a
                // failed request passes null.
                if (responseFeedBackCheckBody != null) {
                    if (responseFeedBackCheckBody.getCode() == 0) {
                        mView.showFeedBackCheck(responseFeedBackCheckBody);
                    }
                }
            }

            @Override
            public void onFailure(int code) {
                super.onFailure(code);
                mView.showFeedBackCheck(null);
            }
        }, DialogUtils.getLoadingDialog(mContext));
    }
}
