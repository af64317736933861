package com.valdarex.appstudentclient.modules.wrong.contract;

import com.valdarex.appstudentclient.modules.base.BasePresenter;

public interface NoteBookQuestionDetailContract {
    /**
     * Presenter typed on Object, so it is not bound to any BaseView interface.
     */
    abstract class Presenter extends BasePresenter<Object> {
    }
}
