/*
 * Pairs an abstract presenter, typed to KnowledgeListView, whose loadQuestions takes a page
 * number, page size, classify id and question type, with a view that receives one
 * NoteBookPaperInfoBean or shows an error.
 */
package com.valdarex.appstudentclient.modules.wrong.contract;

import com.valdarex.appstudentclient.model.wrong.NoteBookPaperInfoBean;
import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;

public interface NoteBookKnowLedgeListContract {
    abstract class Presenter extends BasePresenter<KnowledgeListView> {
        public abstract void loadQuestions(int pageNum, int pageSize, int classifyId, String questionType);
    }
    interface KnowledgeListView extends BaseView {
        void showPaperInfo(NoteBookPaperInfoBean papers);
        void showError();
    }
}
