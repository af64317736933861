/*
 * Links a view that receives a HomeworkQuestionListResponseBody with a presenter typed to that
 * view, whose getHomeworkDetail takes the HomeWorkItem to look up and is expected to deliver that
 * homework's questions through setHomeworkQuestionList.
 */
package com.valdarex.appstudentclient.modules.winterhomework.contract;

import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;
import com.valdarex.appstudentclient.modules.winterhomework.entity.HomeWorkItem;
import com.valdarex.appstudentclient.model.winterhomework.HomeworkQuestionListResponseBody;

public interface WinterHomeworkQuestionListContract {

    //视图接口
    interface View extends BaseView {

        //设置作业题目列表
        void setHomeworkQuestionList(HomeworkQuestionListResponseBody responseBody);

    }

    //presenter接口
    abstract class Presenter extends BasePresenter<View> {

        //获取作业题目
        public abstract void getHomeworkDetail(HomeWorkItem item);

    }

}
