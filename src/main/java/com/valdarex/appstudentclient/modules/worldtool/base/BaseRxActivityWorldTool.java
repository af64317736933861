/*
 * Base activity that sets its layout, binds its views and sets up a presenter before handing over
 * to subclass setup, and drops the presenter and bindings on destroy.
 */
package com.valdarex.appstudentclient.modules.worldtool.base;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.base.BaseView;
import com.valdarex.appstudentclient.utils.TUtil;
import com.valdarex.appstudentclient.utils.ToastUtils;

public abstract class BaseRxActivityWorldTool<T extends BasePresenterWorldTool> extends BaseActivity {

    public T mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters here: the layout must be set before ButterKnife binds views, and the
        // presenter is initialized before initView so that subclass setup can use it.
        setPageName(initPageName());
        setContentView(getLayoutResource());

        ButterKnife.bind(this);
        mPresenter = TUtil.getT(this, 0);
        // init runs only when TUtil.getT returns a presenter and this activity implements
        // BaseView. Otherwise the presenter's context, view and dialog stay unset.
        if (mPresenter != null && this instanceof BaseView) {
            mPresenter.init(this, (BaseView) this);
        }
        initView();
    }

    protected abstract void initView();

    protected abstract int getLayoutResource();

    public String initPageName() {
        return null;
    }

    public void showLoading() {}

    public void hideLoading() {}

    public void showToast(String text) {
        ToastUtils.ShowToastMessage(this, text);
    }
    public void showToast(int textId) {
        ToastUtils.ShowToastMessage(this, textId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter = null;
        ButterKnife.unbind(this);
    }
}
