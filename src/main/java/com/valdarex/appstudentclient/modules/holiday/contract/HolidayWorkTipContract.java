/*
 * Pairs the feedback-check View with an empty Presenter base. HolidayWorkTipPresenter passes the
 * View only bodies whose code is 0, or null when the request fails.
 */
package com.valdarex.appstudentclient.modules.holiday.contract;

import com.valdarex.appstudentclient.model.holiday.ResponseFeedBackCheckBody;
import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;

/**
 * <p>暑假作业反馈提示</p>
 */
public interface HolidayWorkTipContract {


    interface View extends BaseView {

        void showFeedBackCheck(ResponseFeedBackCheckBody responseFeedBackCheckBody);

    }

    abstract class Presenter extends BasePresenter<View> {

    }
}
