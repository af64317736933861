/*
 * Pairs a view that receives HomeWorkItem rows through onHomeworkListLoaded with an abstract
 * Presenter typed to that view, which concrete presenters extend.
 */
package com.valdarex.appstudentclient.modules.oldhomework.homework.contract;

import com.valdarex.appstudentclient.model.homework.HomeWorkItem;
import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;

import java.util.ArrayList;

public interface HomeworkListContract {

    interface HomeworkListView extends BaseView {
        void onHomeworkListLoaded(ArrayList<HomeWorkItem> data);
    }

    abstract class Presenter extends BasePresenter<HomeworkListView> {
    }
}
