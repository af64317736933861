package com.valdarex.appstudentclient.modules.taiweike.contract;

import com.valdarex.appstudentclient.model.taiwk.TaiWkListBody;
import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;

/**
 * Contract between the list fragment and its presenter for the video list.
 */
public interface TaiWKListContract {
    interface ListView extends BaseView {
        /**
         * 加载知识点Item视频数据列表
         */
        void showList(TaiWkListBody data);
    }


    /**
     * Presenter base bound to ListView; the concrete loading lives in TaiWkListPresenter.
     */
    abstract class Presenter extends BasePresenter<ListView> {
    }
}
