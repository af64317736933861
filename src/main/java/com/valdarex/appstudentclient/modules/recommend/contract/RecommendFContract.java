/*
 * Declares the view and presenter pair for the recommend tab: the presenter is a BasePresenter
 * bound to RecommendView, which receives the init info response.
 */
package com.valdarex.appstudentclient.modules.recommend.contract;

import com.valdarex.appstudentclient.model.recommend.GetRecommendInitInfoBody;
import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;

public interface RecommendFContract {

  interface RecommendView extends BaseView {

    void onRecommendInitInfoLoaded(GetRecommendInitInfoBody body);
  }

  abstract class Presenter extends BasePresenter<RecommendView> {

  }
}
