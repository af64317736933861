/*
 * Pairs an abstract presenter, typed to CollectionView, whose loadCollectionList must be
 * implemented, with a view that receives a CollectionInfoBean list and can hide its loading state.
 */
package com.valdarex.appstudentclient.modules.wrong.contract;

import com.valdarex.appstudentclient.model.wrong.CollectionInfoBean;
import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;

import java.util.List;

public interface CollectionAContract {
    abstract class Presenter extends BasePresenter<CollectionView> {
        public abstract void loadCollectionList();
    }
    interface CollectionView extends BaseView {
        void showCollections(List<CollectionInfoBean> collectionList);

        void hideLoading();
    }
}
