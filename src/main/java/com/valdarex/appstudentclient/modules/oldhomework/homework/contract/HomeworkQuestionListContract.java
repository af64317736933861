/*
 * Pairs a view that receives a HomeworkQuestionListResponseBody through onQuestionListLoaded with
 * an abstract Presenter typed to that view, which concrete presenters extend.
 */
package com.valdarex.appstudentclient.modules.oldhomework.homework.contract;

import com.valdarex.appstudentclient.model.homework.HomeworkQuestionListResponseBody;
import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;

public interface HomeworkQuestionListContract {

    interface HomeworkQuestionListView extends BaseView {
        void onQuestionListLoaded(HomeworkQuestionListResponseBody body);
    }

    abstract class Presenter extends BasePresenter<HomeworkQuestionListView> {
    }
}
