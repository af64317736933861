/*
 * Pairs a presenter that fetches the answer result for one homework item with a view that receives
 * the response body.
 */
package com.valdarex.appstudentclient.modules.homework.contract;

import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;
import com.valdarex.appstudentclient.modules.homework.entity.HomeWorkItem;
import com.valdarex.appstudentclient.modules.homework.entity.response.AnswerResultResponseBody;

/**
 * 查看结果
 */

public interface AnswerResultContract {
    abstract class Presenter extends BasePresenter<View> {
        /**
         * Takes the homework item whose result is wanted.
         */
        public abstract void getAnswerResult(HomeWorkItem param);
    }

    interface View extends BaseView {

        /**
         * Receives the fetched answer result.
         */
        void setAnswerResponse(AnswerResultResponseBody body);
    }

}
