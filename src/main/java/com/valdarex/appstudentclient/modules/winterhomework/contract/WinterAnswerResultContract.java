package com.valdarex.appstudentclient.modules.winterhomework.contract;

import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;
import com.valdarex.appstudentclient.modules.winterhomework.entity.HomeWorkItem;
import com.valdarex.appstudentclient.model.winterhomework.HomeworkQuestionListResponseBody;

/**
 * 作业结果获取
 *
 */
public interface WinterAnswerResultContract {

    //视图接口
    interface View extends BaseView {

        //设置作业结果
        void setAnswerResponse(HomeworkQuestionListResponseBody responseBody);

    }

    //presenter接口
    abstract class Presenter extends BasePresenter<View> {

        //获取作业结果
        public abstract void getAnswerResult(HomeWorkItem item);

    }

}
