/*
 * Pairs a presenter that loads knowledge-point data with a view that receives it as a bean, which
 * can feed the knowledge-point chart pages.
 */
package com.valdarex.appstudentclient.modules.homework.contract;

import com.valdarex.appstudentclient.beans.KnowLedgePointBean;
import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;

/**
 * 知识点
 */

public interface KnowLedgePointContract {
     abstract class Presenter extends BasePresenter<View> {
        /**
         * Takes no arguments and replies through returnKnowLedgePingt.
         */
        public abstract void getKnowLedgePointData();
    }

    interface View extends BaseView {

        void returnKnowLedgePingt(KnowLedgePointBean knowLedgePointBean);
    }
}
