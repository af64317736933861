/*
 * Callbacks a presenter's view implements for loading state and short messages.
 */
package com.valdarex.appstudentclient.modules.base;

public interface BaseView {
    //显示加载中
    void showLoading();

    //隐藏加载中
    void hideLoading();

    //显示消息
    void showToast(String msg);

    //显示消息
    void showToast(int resId);

}
