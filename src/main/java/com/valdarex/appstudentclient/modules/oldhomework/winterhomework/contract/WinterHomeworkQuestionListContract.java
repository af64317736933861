/*
 * Pairs a view that receives one assignment's question list with an abstract presenter typed to
 * that view. WinterHomeworkQuestionListPresenter extends the presenter and calls showQuestions
 * after a successful request.
 */
package com.valdarex.appstudentclient.modules.oldhomework.winterhomework.contract;

import com.valdarex.appstudentclient.model.winterhomework.HomeworkQuestionListResponseBody;
import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;

/**
 * 主要用来查询指定某个作业明细习题的接口请求
 */
public interface WinterHomeworkQuestionListContract {

    interface QuestionListView extends BaseView {
        void showQuestions(HomeworkQuestionListResponseBody questionList);
    }

    public abstract class Presenter extends BasePresenter<QuestionListView> {
    }
}
