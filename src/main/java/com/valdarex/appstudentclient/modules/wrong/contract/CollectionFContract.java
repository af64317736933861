/*
 * Pairs an abstract presenter, typed to CollectionFView, that must implement cancelCollection for
 * a QuestionBean, with a view whose single method displays a QuestionBean.
 */
package com.valdarex.appstudentclient.modules.wrong.contract;

import com.valdarex.appstudentclient.model.wrong.QuestionBean;
import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;

public interface CollectionFContract {
    abstract class Presenter extends BasePresenter<CollectionFView> {
        public abstract void cancelCollection(QuestionBean question);
    }
    interface CollectionFView extends BaseView {
        void showQuestion(QuestionBean question);

    }
}
