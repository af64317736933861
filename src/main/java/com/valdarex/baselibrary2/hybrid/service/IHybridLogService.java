package com.valdarex.baselibrary2.hybrid.service;

import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;
import com.valdarex.baselibrary2.hybrid.interf.IHybridLog;

/**
 * Describe:Hybrid日志操作接口
 */

public interface IHybridLogService {

    /**
     * 服务名
     */
    public static String SERVER_NAME = "log";

    /**
     * 启动日志
     */
    public static String ACTION_INTO_PAGE = "startPage";
    /**
     * 结束日志
     */
    public static String ACTION_OUT_PAGE = "endPage";
    /**
     * 功能点日志
     */
    public static String ACTION_FEATURES = "features";
    /**
     * 请求日志扩展信息
     */
    public static String ACTION_SET_EXTRA_PARAMS = "setExtraParams";


    /**
     * 发送进入页面日志
     *
     * @param request 请求参数
     */
    void onIntoPageLog(IHybridLog hybridLog, HybridRequest request);

    /**
     * 发送退出页面日志
     *
     * @param request 请求参数
     */
    void onOutPageLog(IHybridLog hybridLog, HybridRequest request);

    /**
     * 发送功能点日志
     *
     * @param request 请求参数
     */
    void onFeaturesLog(IHybridLog hybridLog, HybridRequest request);

    /**
     * 发送日志扩展信息
     *
     * @param request 请求参数
     */
    void setExtraParams(IHybridLog hybridLog, HybridRequest request);
}
