package com.valdarex.baselibrary2.hybrid.service;

import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;
import com.valdarex.baselibrary2.hybrid.interf.IHybrid;

/**
 * Describe:Hybrid网络环境接口
 */

public interface IHybridEnvironmentService {

    /**
     * 服务名
     */
    public static String SERVER_NAME = "env";

    /**
     * 网络类型
     */
    public static String ACTION_NETWORK_TYPE = "network";

    /**
     * 获取 DeviceId
     */
    public static String ACTION_DEVICE_ID = "uuid";
    /**
     * 获取应用版本
     */
    public static String ACTION_APP_VERSION = "appVersion";
    /**
     * 获取应用名称
     */
    public static String ACTION_APP_NAME = "appName";
    /**
     * 获取渠道
     */
    public static String ACTION_APP_CHANNEL = "appChannel";
    /**
     * 获取web资源实例Id
     */
    public static String ACTION_COMP_ID = "compId";
    /**
     * 获取web资源版本
     */
    public static String ACTION_COMP_VERSION = "compVersion";

    /**
     * 获取网络状态
     *
     * @param request 请求参数
     */
    void getNetworkType(IHybrid hybrid, HybridRequest request);

    /**
     * 获取deviceId
     *
     * @param request 请求参数
     */
    void getDeviceId(IHybrid hybrid, HybridRequest request);

    /**
     * 获取应用版本
     *
     * @param request 请求参数
     */
    void getAppVersion(IHybrid hybrid, HybridRequest request);

    /**
     * 获取应用名称
     *
     * @param request 请求参数
     */
    void getAppName(IHybrid hybrid, HybridRequest request);

    /**
     * 获取渠道信息
     *
     * @param request 请求参数
     */
    void getAppChannel(IHybrid hybrid, HybridRequest request);

    /**
     * 获取 web 资源实例 Id
     */
    void getWebResourceId(IHybrid hybrid, HybridRequest request);

    /**
     * 获取 web 资源版本
     */
    void getWebResourceVersion(IHybrid hybrid, HybridRequest request);
}
