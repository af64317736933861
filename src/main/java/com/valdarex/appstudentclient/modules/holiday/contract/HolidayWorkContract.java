/*
 * Pairs the holiday work index View with an empty Presenter base bound to it. HolidayWorkPresenter
 * calls the View with the index response, or with null when the request fails.
 */
package com.valdarex.appstudentclient.modules.holiday.contract;

import com.valdarex.appstudentclient.model.holiday.ResponseHolidayWorkIndexBody;
import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;

/**
 * <p>暑假作业总目录</p>
 */
public interface HolidayWorkContract {
    interface View extends BaseView {
        /**
         * <p>加载暑假作业总览</p>
         */
        void showHolidayWorkIndex(ResponseHolidayWorkIndexBody responseHolidayWorkIndexBody);
    }

    abstract class Presenter extends BasePresenter<View> {

    }
}
