/*
 * Declares the module-detail screen contract: a view that receives a keyed list of detail items or
 * an error signal, and a presenter base class typed to that view.
 */
package com.valdarex.appstudentclient.modules.weike.contract;

import com.valdarex.appstudentclient.beans.ModuleDetailBean;
import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;

import java.util.List;

public interface ModuleDetailAContract {
    interface ModuleDetailView extends BaseView {
        void showDetails(String key, List<ModuleDetailBean> details);

        void showError();
    }
    public abstract class Presenter extends BasePresenter<ModuleDetailView> {
    }
}
