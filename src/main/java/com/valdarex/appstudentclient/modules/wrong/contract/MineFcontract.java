/*
 * Pairs an abstract presenter, typed to MineView, that must implement unbindPush, with a view that
 * can refresh its unbind state and receive a MineUnBindBean result.
 */
package com.valdarex.appstudentclient.modules.wrong.contract;

import com.valdarex.appstudentclient.beans.MineUnBindBean;
import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;

public interface MineFcontract {
    abstract class Presenter extends BasePresenter<MineView> {
        public abstract void unbindPush();
    }
    interface MineView extends BaseView {
        void refreshUnbind();
        void showUnbindResult(MineUnBindBean unBindResult);
    }
}
