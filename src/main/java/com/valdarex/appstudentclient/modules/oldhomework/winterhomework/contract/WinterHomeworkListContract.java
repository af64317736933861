/*
 * Pairs a homework-list view with an abstract presenter typed to that view.
 * WinterHomeworkListPresenter extends the presenter and calls showHomeworks with the fetched list,
 * or with null on failure.
 */
package com.valdarex.appstudentclient.modules.oldhomework.winterhomework.contract;

import com.valdarex.appstudentclient.model.winterhomework.HomeworkBean;
import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;

import java.util.ArrayList;

public interface WinterHomeworkListContract {

    interface HomeworkListView extends BaseView {
        void showHomeworks(ArrayList<HomeworkBean> homeworkList);
    }

    public abstract class Presenter extends BasePresenter<HomeworkListView> {
    }
}
