/*
 * UI operations a host supplies to hybrid code: a dialog, a loading indicator, the soft keyboard,
 * the title and title-bar buttons. Six of the ten take the HybridRequest so they can read its
 * params.
 */
package com.valdarex.baselibrary2.hybrid.interf;

import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;

/**
 * Hybird 需要提供的 UI 的界面
 */
public interface IHybridUI {

    /**
     * 用来控制弹窗
     */
    void dialog(HybridRequest data);

    /**
     * 显示加载中
     */
    void showLoading(String tip);

    /**
     * 隐藏加载中
     */
    void dismissLoading();

    /**
     * The counterpart of the keyboard.hide action string in IHybridUIService.
     */
    void hideKeyboard();

    /**
     * The counterpart of the keyboard.show action string in IHybridUIService.
     */
    void showKeyboard();

    /**
     * 简单的设置标题
     */
    void setHybridTitle(HybridRequest hybridRequest, String title, boolean isBold);


    /**
     * 隐藏回退按钮
     */

    void hideHybridBackButton(HybridRequest request);

    /**
     * 展示最右侧的按钮
     */

    void showHybridRightButton(HybridRequest request);

    /**
     * 隐藏最右侧的按钮
     */
    void hideHybridRightButton(HybridRequest request);

    /**
     * 筛选按钮
     */
    void addSelectedPermissionButton(HybridRequest request);

}
