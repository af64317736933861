/*
 * Activity base that sets up the layout, ButterKnife bindings and a presenter in onCreate, then
 * hands over to initViews. On top of BaseActivity it implements the BaseView loading-dialog and
 * toast calls.
 */
package com.valdarex.appstudentclient.modules.base;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.blankj.rxbus.RxBus;
import com.valdarex.appstudentclient.utils.DialogUtils;
import com.valdarex.appstudentclient.utils.GenericUtils;
import com.valdarex.appstudentclient.utils.ToastUtils2;
import com.valdarex.appstudentclient.views.LoadingDialog;

public abstract class BaseRxActivity<T extends BasePresenter> extends BaseActivity implements BaseView {

    protected abstract int getLayoutId();

    public String getPageName() {
        return null;
    }

    protected abstract void initViews();

    public T presenter;
    LoadingDialog loadingDialog;

    protected int showCount = 0;
    protected int dismissCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getPageName());
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        presenter = (T) GenericUtils.getGenericInstance(this, 0);
        // A null presenter is allowed; the screen then runs without one.
        if (null != presenter && this instanceof BaseView) {
            presenter.attachView(this,this);
        }
        // Runs last, after binding and presenter attachment, so subclasses can use both here.
        initViews();
    }

    @Override
    public void showLoading() {
        showCount ++;
        if(loadingDialog == null){
            loadingDialog = DialogUtils.createLoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        dismissCount ++;
        // The dialog closes only when the hide count catches up with the show count: after two
        // showLoading calls, the first hideLoading leaves it open and the second closes it.
        if(dismissCount == showCount && loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        ToastUtils2.show(this,msg);
    }

    @Override
    public void showToast(int resId) {
        ToastUtils2.show(this, resId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        presenter = null;
        ButterKnife.unbind(this);
    }
}
