/*
 * Pairs a view that receives the loaded HomeworkBean list through onHomeworkLoaded with an
 * abstract Presenter typed to that view, which concrete presenters extend.
 */
package com.valdarex.appstudentclient.modules.oldhomework.homework.contract;

import com.valdarex.appstudentclient.model.homework.HomeworkBean;
import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;

import java.util.ArrayList;

public interface HomeworkContract {

    interface HomeworkView extends BaseView {

        void onHomeworkLoaded(ArrayList<HomeworkBean> homeworkList);
    }

    abstract class Presenter extends BasePresenter<HomeworkView> {
    }
}
