/*
 * Pairs an abstract presenter, typed to NoteBookListView, whose loadQuestions takes a page number,
 * page size, classify id and question type string, with a view that receives a PaperInfoBean list
 * or shows an error.
 */
package com.valdarex.appstudentclient.modules.wrong.contract;

import com.valdarex.appstudentclient.model.wrong.PaperInfoBean;
import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;

import java.util.List;

/**
 * 错题列表页面
 *
 */
public interface NoteBookListFContract {
    abstract class Presenter extends BasePresenter<NoteBookListView> {
        public abstract void loadQuestions(int pageNum, int pageSize, int classifyId, String questionType);
    }
    interface NoteBookListView extends BaseView {
        void showPapers(List<PaperInfoBean> papers);

        void showError();
    }
}
