/*
 * Binds an empty abstract presenter to a view interface that declares nothing beyond BaseView.
 */
package com.valdarex.appstudentclient.modules.worldtool.contract;

import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;

public interface DailySentenceFragmentContract {

    abstract class Presenter extends BasePresenter<DailySentenceFragmentView> {

    }

    interface DailySentenceFragmentView extends BaseView {

    }
}
