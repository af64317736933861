/*
 * Pairs an abstract presenter with a view whose only duty is displaying a
 * DailySentenceListResponse; the presenter adds nothing to BasePresenter.
 */
package com.valdarex.appstudentclient.modules.worldtool.contract;

import com.valdarex.appstudentclient.model.worldtool.DailySentenceListResponse;
import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;

public interface DailySentenceContract {

    abstract class Presenter extends BasePresenter<DailySentenceView> {

    }

    interface DailySentenceView extends BaseView{

        void showDailySentences(DailySentenceListResponse response);
    }
}
