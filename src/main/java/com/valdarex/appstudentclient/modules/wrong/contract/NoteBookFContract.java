/*
 * Pairs an abstract presenter, typed to NoteBookFView, that must implement loadUsers, with a view
 * that shows a ClassifyInfoBean list, selects one entry by position and shows an error state.
 */
package com.valdarex.appstudentclient.modules.wrong.contract;

import com.valdarex.appstudentclient.model.wrong.ClassifyInfoBean;
import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;

import java.util.List;

public interface NoteBookFContract {
    abstract class Presenter extends BasePresenter<NoteBookFView> {
        public abstract void loadUsers();
    }
    interface NoteBookFView extends BaseView {
        void showClassifies(List<ClassifyInfoBean> classifies);

        void selectClassify(int position);

        void showError();
    }
}
