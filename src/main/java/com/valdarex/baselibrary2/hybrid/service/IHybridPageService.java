package com.valdarex.baselibrary2.hybrid.service;

import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;
import com.valdarex.baselibrary2.hybrid.interf.IHybrid;

/**
 * Describe:Hybrid 页面操作接口
 */

public interface IHybridPageService {

    /**
     * 服务名
     */
    public static String SERVER_NAME = "page";


    /**
     * 启动新的Hybrid
     */
    public static String ACTION_START = "start";
    /**
     * 关闭当前Hybrid
     */
    public static String ACTION_BACK = "back";
    /**
     * 获取Hybrid传递数据
     */
    public static String ACTION_GET_DATA = "getData";


    /**
     * 初始化准备
     *
     * @param request 请求参数
     */
    void willAppear(IHybrid hybrid, HybridRequest request);

    /**
     * 页面即将销毁
     *
     * @param request 请求参数
     */
    void willDisappear(IHybrid hybrid, HybridRequest request);

    /**
     * 启动新的Hybrid
     *
     * @param request 请求参数
     */
    void start(IHybrid hybrid, HybridRequest request);

    /**
     * 关闭当前Hybrid
     *
     * @param request 请求参数
     */
    void back(IHybrid hybrid, HybridRequest request);

    /**
     * 获取Hybrid传递数据
     *
     * @param request 请求参数
     */
    void getData(IHybrid hybrid, HybridRequest request);
}
