/*
 * Fragment base that inflates its layout once, binds ButterKnife and attaches a presenter in
 * onCreateView, then calls initViews in onViewCreated. lazyLoad runs once the view exists and the
 * fragment is visible, whichever of onViewCreated or setUserVisibleHint comes second. It runs
 * again each later time the hint turns true.
 */
package com.valdarex.appstudentclient.modules.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.blankj.rxbus.RxBus;
import com.valdarex.appstudentclient.utils.DialogUtils;
import com.valdarex.appstudentclient.utils.GenericUtils;
import com.valdarex.appstudentclient.utils.ToastUtils2;
import com.valdarex.appstudentclient.views.LoadingDialog;

public abstract class BaseRxFragment<T extends BasePresenter> extends BaseFragment implements BaseView{

    protected abstract int getLayoutId();

    protected abstract void initViews();

    public T presenter;
    LoadingDialog loadingDialog;

    protected boolean visibleToUser;
    private boolean viewCreated;

    protected int showCount = 0;
    protected int dismissCount = 0;

    public View rootView;

    public View getRootView() {
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            visibleToUser = true;
            tryLazyLoad();
        } else {
            visibleToUser = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setPageName(getPageName());
        // The root view is kept in a field, so a second onCreateView reuses it instead of
        // inflating again, while the presenter is still recreated each time.
        if(null == rootView){
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        ButterKnife.bind(this, rootView);
        presenter = (T) GenericUtils.getGenericInstance(this, 0);
        if (null != presenter && this instanceof BaseView) {
            // The host activity is passed as the presenter's context, with this fragment as its
            // view.
            presenter.attachView(getActivity(),this);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        viewCreated = true;
        tryLazyLoad();
    }

    public String getPageName(){
        return null;
    }

    protected void lazyLoad(){}

    // 视图已创建且对用户可见时才加载数据
    private void tryLazyLoad(){
        // Example: a visible hint that arrives before the view exists does nothing here, and the
        // later call from onViewCreated triggers the load.
        if (viewCreated && visibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public void showLoading() {
        showCount ++;
        if(loadingDialog == null){
            loadingDialog = DialogUtils.createLoadingDialog(getContext());
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        dismissCount ++;
        // Same counting as the activity: the dialog stays open until hideLoading has been called
        // as many times as showLoading.
        if(dismissCount == showCount && loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils2.show(getContext(), msg);
    }

    @Override
    public void showToast(int resId) {
        ToastUtils2.show(getContext(), resId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
        presenter = null;
    }
}
