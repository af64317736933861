/*
 * Declares the view and presenter pair for the answer screen: the presenter is a BasePresenter
 * bound to AnswerView, which receives a loaded question detail and refresh requests.
 */
package com.valdarex.appstudentclient.modules.recommend.contract;

import com.valdarex.appstudentclient.model.wrong.QuestionDetailObject;
import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;

public interface AnswerContract {

    interface AnswerView extends BaseView {

        /**
         * 答疑的详情加载
         */
        void onQuestionDetailLoaded(QuestionDetailObject data);

        void refreshAnswer();

        void refreshDetail();

    }

    abstract class Presenter extends BasePresenter<AnswerView> {

    }

}
