/*
 * Pairs a presenter that loads the homework home page with a view that is handed the resulting
 * list of homework entries.
 */
package com.valdarex.appstudentclient.modules.homework.contract;

import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;
import com.valdarex.appstudentclient.modules.homework.entity.HomeworkBean;

import java.util.ArrayList;

/**
 * 作业首页
 */

public interface HomeworkContract {
     abstract class Presenter extends BasePresenter<View> {
        /**
         * Loads with no arguments and replies through setHomeworkList.
         */
        public abstract void getHomework();
    }

    interface View extends BaseView {

        public void setHomeworkList(ArrayList<HomeworkBean> list);
    }
}
