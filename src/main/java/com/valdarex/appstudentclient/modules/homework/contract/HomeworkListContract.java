/*
 * Pairs a presenter that loads the items of one homework, filtered by status, with a view that
 * receives the resulting list of homework items.
 */
package com.valdarex.appstudentclient.modules.homework.contract;

import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;
import com.valdarex.appstudentclient.model.homework.HOMEWORK_STATUS;
import com.valdarex.appstudentclient.modules.homework.entity.HomeWorkItem;
import com.valdarex.appstudentclient.modules.homework.entity.HomeworkBean;

import java.util.ArrayList;

/**
 * 作业列表
 */

public interface HomeworkListContract {

     abstract class Presenter extends BasePresenter<View> {
        /**
         * Both the status and the homework entry decide which items come back through
         * setQuestionList.
         */
        public abstract void getQuestionList(HOMEWORK_STATUS status, HomeworkBean homeworkBean);
    }

    interface View extends BaseView {

        public void setQuestionList(ArrayList<HomeWorkItem> list);
    }
}
