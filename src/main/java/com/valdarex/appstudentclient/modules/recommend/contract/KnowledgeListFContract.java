/*
 * Declares the view and presenter pair for the knowledge list: the presenter is a BasePresenter
 * bound to KnowledgeListView, which receives the loaded list response.
 */
package com.valdarex.appstudentclient.modules.recommend.contract;

import com.valdarex.appstudentclient.model.recommend.ResponseKnowledgeListBody;
import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;

public interface KnowledgeListFContract {

  interface KnowledgeListView extends BaseView {

    void onKnowledgeListLoaded(ResponseKnowledgeListBody knowledgeListBody);
  }

  abstract class Presenter extends BasePresenter<KnowledgeListView> {

  }
}
