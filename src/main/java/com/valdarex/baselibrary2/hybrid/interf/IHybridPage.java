package com.valdarex.baselibrary2.hybrid.interf;

import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;

/**
 * Hybrid页面交互接口
 */
public interface IHybridPage {
    /**
     * 数据初始化准备完成
     */
    void willAppear();


    /**
     * 页面即将销毁
     */
    void willDisappear();

    /**
     * 启动新的hybrid页面
     * 参数不能为空
     */
    void start(HybridRequest request);

    /**
     * 关闭当前hybrid,请在这一层进行引擎销毁
     * 参数不能为空
     */
    void back(HybridRequest request);

    /**
     * 获取hybrid数据
     * 参数不能为空
     */
    String getData(HybridRequest request);
}
