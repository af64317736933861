/*
 * Pairs a view that receives an AnswerResultResponseBody through onAnswerResult with an abstract
 * Presenter typed to that view, which concrete presenters extend.
 */
package com.valdarex.appstudentclient.modules.oldhomework.homework.contract;

import com.valdarex.appstudentclient.model.homework.AnswerResultResponseBody;
import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;

public interface AnswerResultContract {

    interface AnswerResultView extends BaseView {

        void onAnswerResult(AnswerResultResponseBody answerResultResponseBody);
    }

    abstract class Presenter extends BasePresenter<AnswerResultView> {
    }
}
