/*
 * Pairs a view that receives a KnowLedgePointBean through onKnowLedgePointLoaded with an abstract
 * Presenter typed to that view, which concrete presenters extend.
 */
package com.valdarex.appstudentclient.modules.oldhomework.homework.contract;

import com.valdarex.appstudentclient.beans.KnowLedgePointBean;
import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;

public interface KnowLedgePointContract {


    interface KnowLedgePointView extends BaseView {
        void onKnowLedgePointLoaded(KnowLedgePointBean answerResultResponseBody);
    }

    abstract class Presenter extends BasePresenter<KnowLedgePointView> {
    }
}
