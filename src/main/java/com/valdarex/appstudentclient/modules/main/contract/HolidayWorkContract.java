/*
 * Defines the holiday-work screen contract: the view receives banner data and holiday-work history
 * together in one call, and the presenter type declares no abstract methods of its own.
 */
package com.valdarex.appstudentclient.modules.main.contract;

import com.valdarex.appstudentclient.model.holiday.HolidayWorkHistoryBean;
import com.valdarex.appstudentclient.model.worldtool.HomeBannerResponse;
import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;

public interface HolidayWorkContract {
    interface HolidayWorkView extends BaseView{

        void showHolidayWork(HomeBannerResponse homeBannerResponse, HolidayWorkHistoryBean historyBean);

    }

    abstract class Presenter extends BasePresenter<HolidayWorkView> {

    }
}
