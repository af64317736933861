/*
 * Pairs a view that receives homework entries with an abstract presenter typed to that view.
 * WinterHomeworkPresenter extends the presenter and passes null when the request fails.
 */
package com.valdarex.appstudentclient.modules.oldhomework.winterhomework.contract;

import com.valdarex.appstudentclient.model.winterhomework.HomeworkBean;
import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;

import java.util.ArrayList;

public interface WinterHomeworkContract {

    interface HomeworkView extends BaseView {
        void showHomeworks(ArrayList<HomeworkBean> homeworkList);
    }

    public abstract class Presenter extends BasePresenter<HomeworkView> {
    }
}
