package com.valdarex.baselibrary2.hybrid.service;

import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;
import com.valdarex.baselibrary2.hybrid.interf.IHybrid;

/**
 * Describe:Hybrid UI操作接口
 */

public interface IHybridUIService {

    /**
     * 服务名
     */
    public static String SERVER_NAME = "ui";

    /**
     * 显示Toast
     */
    public static String ACTION_TOAST_SHOW = "toast.show";

    /**
     * 显示Dialog
     */
    public static String ACTION_DIALOG_SHOW = "dialog.show";
    /**
     * 显示Loading
     */
    public static String ACTION_DIALOG_SHOW_LOADING = "dialog.showLoading";
    /**
     * 隐藏Loading
     */
    public static String ACTION_DIALOG_HIDE_LOADING = "dialog.hideLoading";
    /**
     * 显示键盘
     */
    public static String ACTION_KEYBOARD_SHOW = "keyboard.show";
    /**
     * 隐藏键盘
     */
    public static String ACTION_KEYBOARD_HIDE = "keyboard.hide";
    /**
     * 设置标题
     */
    public static String ACTION_SET_TITLE = "setTitle";
    /**
     * 设置click标题
     */
    public static String ACTION_TITLE_SET_CLICK = "setClickableTitle";

    /**
     * 添加按钮
     */
    public static String ACTION_TITLE_ADD_BUTTON = "addActionButton";
    /**
     * 移除所有按钮
     */
    public static String ACTION_TITLE_REMOVE_BTN = "removeBtnAll";
    /**
     * 自定义标题返回隐藏与显示
     */
    public static String ACTION_TOGGLE_HTN_BACK = "toggleBtnBack";

    /**
     * 在标题添加筛选按钮
     */
    public static String ACTION_ADD_CLASS_BUTTON = "addClassFliterButton";


    /**
     * 显示Toast
     *
     * @param request 请求参数
     */
    void toast(IHybrid hybrid, HybridRequest request);

    /**
     * 显示Dialog
     *
     * @param request 请求参数
     */
    void dialog(IHybrid hybrid, HybridRequest request);

    /**
     * 显示Loading
     *
     * @param request 请求参数
     */
    void showLoading(IHybrid hybrid, HybridRequest request);

    /**
     * 隐藏Loading
     *
     * @param request 请求参数
     */
    void dismissLoading(IHybrid hybrid, HybridRequest request);

    /**
     * 显示键盘
     *
     * @param request 请求参数
     */
    void showKeyboard(IHybrid hybrid, HybridRequest request);


    /**
     * 隐藏键盘
     *
     * @param request 请求参数
     */
    void hideKeyboard(IHybrid hybrid, HybridRequest request);

    /**
     * 设置标题
     */
    void setHybridTitle(IHybrid hybrid, HybridRequest request);

    /**
     * 设置可点击标题
     */
    void setHybridClickableTitle(IHybrid hybrid, HybridRequest request);

    /**
     * 添加标题按钮
     */
    void addSelectedPermissionButton(IHybrid hybrid, HybridRequest request);

    /**
     * 隐藏hybrid顶部ActionBar的返回按钮
     */
    void hideHybridBackButton(IHybrid hybrid, HybridRequest request);

    /**
     * 显示hybrid右侧按钮
     */
    void showHybridRightButton(IHybrid hybrid, HybridRequest request);

    /**
     * 隐藏hybrid右侧按钮
     */
    void hideHybridRightButton(IHybrid hybrid, HybridRequest request);
}
