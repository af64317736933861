/*
 * Pairs a homework-list view, which takes HomeworkBean groups, with a presenter bound to that view
 * type; its getHomework is expected to fetch the groups and pass them to setHomeworkList.
 */
package com.valdarex.appstudentclient.modules.winterhomework.contract;

import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;
import com.valdarex.appstudentclient.modules.winterhomework.entity.HomeworkBean;

import java.util.ArrayList;

public interface WinterHomeworkListContract {

    //视图接口
    interface View extends BaseView {
        //设置作业列表，包括未完成和已完成的
        void setHomeworkList(ArrayList<HomeworkBean> homeworkList);
    }

    //presenter接口
    abstract class Presenter extends BasePresenter<View> {
        //获取作业列表
        public abstract void getHomework();
    }

}
