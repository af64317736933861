/*
 * Pairs a view that receives a fetched question-list response with an abstract presenter typed to
 * that view. WinterHomeworkAnswerResultPresenter extends the presenter and calls showAnswerResult.
 */
package com.valdarex.appstudentclient.modules.oldhomework.winterhomework.contract;

import com.valdarex.appstudentclient.model.winterhomework.HomeworkQuestionListResponseBody;
import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;

public interface WinterAnswerResultContract {

    interface AnswerResultView extends BaseView {
        void showAnswerResult(HomeworkQuestionListResponseBody responseBody);
    }

    public abstract class Presenter extends BasePresenter<AnswerResultView> {
    }
}
