package com.valdarex.appstudentclient.modules.wrong.contract;

import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;

public interface NoteBookQuestionDetailContract {
    /**
     * Presenter typed on the plain BaseView, so it is not bound to a screen-specific view.
     */
    abstract class Presenter extends BasePresenter<BaseView> {
    }
}
