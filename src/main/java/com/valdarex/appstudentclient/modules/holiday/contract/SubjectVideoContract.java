/*
 * Pairs the video explanation View with an empty Presenter base. SubjectVideoPresenter delivers
 * the loaded video body to the View, or null when the request fails.
 */
package com.valdarex.appstudentclient.modules.holiday.contract;

import com.valdarex.appstudentclient.model.holiday.ResponseSubjectVideoBody;
import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;

/**
 * <p>暑假作业视频讲解</p>
 */
public interface SubjectVideoContract {
    interface View extends BaseView {
        /**
         * <p>加载视频信息</p>
         */
        void showSubjectVideo(ResponseSubjectVideoBody responseSubjectVideoBody);
    }

    abstract class Presenter extends BasePresenter<View> {

    }
}
