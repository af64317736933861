/*
 * Base fragment that inflates one root view and keeps it, then binds views and sets up a presenter
 * each time its view is created. It holds back data loading until the view is ready and the
 * fragment is visible to the user. setUserVisibleHint and onViewCreated both call lazyLoad, so
 * whichever of the two happens last triggers _lazyLoad.
 */
package com.valdarex.appstudentclient.modules.worldtool.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.modules.base.BaseFragment;
import com.valdarex.appstudentclient.modules.base.BaseView;
import com.valdarex.appstudentclient.utils.TUtil;
import com.valdarex.appstudentclient.utils.ToastUtils;

public abstract class BaseRxFragmentWorldTool<T extends BasePresenterWorldTool> extends BaseFragment {

    public T mPresenter;
    /**
     * Holds the latest user-visible hint. Together with isPrepared it decides whether lazyLoad
     * proceeds.
     */
    protected boolean isVisible;
    /**
     * 是否加载完成done
     * 当执行完onCreateView,View的实例被建立
     */
    private boolean isPrepared;
    private View rootView;

    public View getRootView() {
        return rootView;
    }

    /**
     * 实现Fragment数据的缓加载
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If the hint arrives before the view exists, lazyLoad returns early and the load waits
        // for onViewCreated.
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setPageName(initPageName());

        // The root view is inflated once and reused if the view is created again, while binding
        // and presenter setup repeat each time.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutResource(), container, false);
        }
        ButterKnife.bind(this, rootView);
        mPresenter = TUtil.getT(this, 0);
        if (mPresenter != null && this instanceof BaseView) {
            // The hosting activity, not the fragment, becomes the presenter's context, so a code 4
            // logout finishes that activity.
            mPresenter.init(getActivity(), (BaseView) this);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        initView();
        // isPrepared is never reset, so after the first view creation _lazyLoad runs again every
        // time the fragment becomes visible.
        isPrepared = true;
        //这里进行懒加载
        lazyLoad();
    }

    protected abstract void initView();

    protected abstract int getLayoutResource();

    public String initPageName() {
        return null;
    }

    /**
     * 进行懒加载
     */
    private void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        //填充各控件的数据
        _lazyLoad();
    }

    /**
     * Hook for subclasses. It runs only once the view is prepared and the fragment is visible.
     */
    protected void _lazyLoad() {}

    public void showLoading() {
    }

    public void hideLoading() {
    }

    public void showToast(String text) {
        ToastUtils.ShowToastMessage(getContext(), text);
    }
    public void showToast(int textId) {
        ToastUtils.ShowToastMessage(getContext(), textId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        mPresenter = null;
    }
}
