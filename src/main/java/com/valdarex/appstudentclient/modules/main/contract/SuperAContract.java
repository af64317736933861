/*
 * Declares a view with no callbacks and a presenter that returns and updates a device token.
 */
package com.valdarex.appstudentclient.modules.main.contract;

import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;

public interface SuperAContract {

    interface SuperView extends BaseView {

    }

    abstract class Presenter extends BasePresenter<SuperView> {
        public abstract String getDeviceToken();

        public abstract void updateDeviceToken();
    }
}
