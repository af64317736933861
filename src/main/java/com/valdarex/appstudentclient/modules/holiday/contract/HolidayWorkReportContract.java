/*
 * Pairs the report View with an empty Presenter base. HolidayWorkReportPresenter calls
 * showReportInfo with the HTTP 200 body, which may itself be null, or with null after a transport
 * failure.
 */
package com.valdarex.appstudentclient.modules.holiday.contract;

import com.valdarex.appstudentclient.modules.holiday.bean.response.ResponseReportInfo;
import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;

/**
 * <p>暑假作业总结报告</p>
 */
public interface HolidayWorkReportContract {
    interface View extends BaseView {
        /**
         * <p>加载暑假作业总结报告</p>
         */

        void showReportInfo(ResponseReportInfo responseReportInfo);
    }

    abstract class Presenter extends BasePresenter<View> {

    }
}
