/*
 * Pairs a view that receives one detail body with a presenter base bound to that view;
 * TaiWkInfoPresenter supplies the actual loading.
 */
package com.valdarex.appstudentclient.modules.taiweike.contract;

import com.valdarex.appstudentclient.model.taiwk.TaiWkInfoBody;
import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;

public interface TaiWKInfoContract {
    interface InfoView extends BaseView {
        /**
         * 加载知识点Item视频数据列表
         */
        void showInfo(TaiWkInfoBody data);
    }


    abstract class Presenter extends BasePresenter<InfoView> {
    }
}
