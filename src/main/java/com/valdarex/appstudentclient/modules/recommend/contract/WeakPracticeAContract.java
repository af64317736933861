/*
 * Declares the view and presenter pair for weak-point practice: the presenter is a BasePresenter
 * bound to WeakPracticeView, which receives a question list.
 */
package com.valdarex.appstudentclient.modules.recommend.contract;

import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;

import java.util.List;

public interface WeakPracticeAContract {

  interface WeakPracticeView extends BaseView {

    void onWeakPracticeLoaded(List<Question> data);
  }

  abstract class Presenter extends BasePresenter<WeakPracticeView> {

  }
}
