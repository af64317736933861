/*
 * Pairs the question list View with an empty Presenter base typed to that View.
 * HolidayWorkQuestionListPresenter feeds the View the list response, or null on failure.
 */
package com.valdarex.appstudentclient.modules.holiday.contract;

import com.valdarex.appstudentclient.model.holiday.ResponseQuestionsBody;
import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;

/**
 * <p>暑假作业题目列表</p>
 */
public interface HolidayWorkQuestionListContract {
    interface View extends BaseView {

        /**
         * <p>加载题目列表</p>
         */
        void showQuestions(ResponseQuestionsBody responseQuestionsBody);

    }

    abstract class Presenter extends BasePresenter<View> {

    }
}
