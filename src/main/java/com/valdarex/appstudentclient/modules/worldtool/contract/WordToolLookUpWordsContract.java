/*
 * Pairs an abstract presenter with a view whose only duty is displaying a single
 * DailySentenceResponse; the presenter adds nothing to BasePresenter.
 */
package com.valdarex.appstudentclient.modules.worldtool.contract;

import com.valdarex.appstudentclient.model.worldtool.DailySentenceResponse;
import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;

public interface WordToolLookUpWordsContract {

    abstract class Presenter extends BasePresenter<WordToolLookUpWordsView> {

    }

    interface WordToolLookUpWordsView extends BaseView {

        void showDailySentence(DailySentenceResponse response);
    }
}
