/*
 * Pairs a presenter that loads the question details of one homework item with a view that receives
 * the response body. The presenter offers two variants of the request.
 */
package com.valdarex.appstudentclient.modules.homework.contract;

import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;
import com.valdarex.appstudentclient.modules.homework.entity.HomeWorkItem;
import com.valdarex.appstudentclient.modules.homework.entity.response.HomeworkQuestionListResponseBody;
import com.valdarex.appstudentclient.net.HttpCallBack;

/**
 * 作业题目列表
 */

public interface HomeworkQuestionListContract {

    abstract class Presenter extends BasePresenter<View> {
        /**
         * This variant reports through the view's setHomeworkQuestionList.
         */
        public abstract void getHomeworkDetail(HomeWorkItem item);


        /**
         * This variant hands the response to the given callback instead.
         */
        public abstract void getHomeworkDetail(HomeWorkItem homeWorkItem, HttpCallBack<HomeworkQuestionListResponseBody> callBack);
    }

    interface View extends BaseView {
        void setHomeworkQuestionList(HomeworkQuestionListResponseBody body);
    }
}
