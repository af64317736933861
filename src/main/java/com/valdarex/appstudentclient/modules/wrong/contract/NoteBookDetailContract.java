/*
 * Pairs a presenter that adds no abstract methods of its own, typed to NoteBookDetailView, with a
 * view that shows a QuestionDetailObject, sets a collected flag, shows a question number string
 * and refreshes.
 */
package com.valdarex.appstudentclient.modules.wrong.contract;

import com.valdarex.appstudentclient.model.wrong.QuestionDetailObject;
import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;

/**
 * 错题详情试题详情页面
 *
 */
public interface NoteBookDetailContract {
    abstract class Presenter extends BasePresenter<NoteBookDetailView> {
    }
    interface NoteBookDetailView extends BaseView {
        void  showQuestionDetail(QuestionDetailObject object);
        void  setCollected(boolean collected);
        void  showQuestionNo(String questionNo);
        void  onRefresh();
    }
}
