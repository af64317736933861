/*
 * Pairs the self-evaluation View with an empty Presenter base. HomeWorkPersonalDescPresenter hands
 * the View the response body on HTTP 200, and null on any other status or a transport failure.
 */
package com.valdarex.appstudentclient.modules.holiday.contract;

import com.valdarex.appstudentclient.modules.holiday.bean.response.HolidayWorkDescBean;
import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;

/**
 * <p>暑假作业自我评价</p>
 */
public interface HomeWorkPersonalDescContract {


    interface View extends BaseView {

        void showHolidayWorkDesc(HolidayWorkDescBean holidayWorkDescBean);

    }

    abstract class Presenter extends BasePresenter<View> {

    }
}
