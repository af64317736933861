/*
 * Declares the contract for the question-answering screen. Its View renders one question's info:
 * HolidayWorkAnswerPresenter passes it the loaded or revised body, or null when loading fails. Its
 * Presenter is an empty base bound to that View.
 */
package com.valdarex.appstudentclient.modules.holiday.contract;

import com.valdarex.appstudentclient.model.holiday.ResponseQuestionInfoBody;
import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;

/**
 * <p>暑假作业题目作答</p>
 */
public interface HolidayWorkAnswerContract {
    interface View extends BaseView {

        /**
         * <p>显示题目信息</p>
         */
        void showQuestionInfo(ResponseQuestionInfoBody responseQuestionInfoBody);

    }

    abstract class Presenter extends BasePresenter<View> {

    }
}
