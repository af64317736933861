package com.valdarex.baselibrary2.hybrid.service;

import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;
import com.valdarex.baselibrary2.hybrid.interf.IHybrid;

/**
 * Hybrid设备接口
 */
public interface IHybridDeviceService {

    /**
     * 服务名
     */
    public static String SERVER_NAME = "device";

    /**
     * 获取当前设备系统
     */
    public static String ACTION_DEVICE_OS = "os";
    /**
     * 获取当前设备平台
     */
    public static String ACTION_DEVICE_PLATFORM = "platform";
    /**
     * 获取当前设备名称
     */
    public static String ACTION_DEVICE_NAME = "name";
    /**
     * 获取当前设备屏幕宽度
     */
    public static String ACTION_DEVICE_SCREEN_WIDTH = "screenWidth";
    /**
     * 获取当前设备屏幕高度
     */
    public static String ACTION_DEVICE_SCREEN_HEIGHT = "screenHeight";
    /**
     * 拨打电话
     */
    public static String ACTION_DEVICE_CALL = "call";
    /**
     * 获取通讯录信息
     */
    public static String ACTION_DEVICE_OPEN_CONTACTS = "getTelBook";
    /**
     * 设置屏幕方向
     */
    public static String ACTION_DEVICE_SET_SCREEN_ROTATE = "setScreenRotate";

    /**
     * 获取设备系统
     *
     * @param request 请求参数
     */
    void getDeviceOS(IHybrid hybrid, HybridRequest request);

    /**
     * 获取设备平台
     *
     * @param request 请求参数
     */
    void getPlatform(IHybrid hybrid, HybridRequest request);

    /**
     * 获取设备名称
     *
     * @param request 请求参数
     */
    void getDeviceName(IHybrid hybrid, HybridRequest request);

    /**
     * 获取设备屏幕宽度
     *
     * @param request 请求参数
     */
    void getScreenWidth(IHybrid hybrid, HybridRequest request);

    /**
     * 获取设备屏幕高度
     *
     * @param request 请求参数
     */
    void getScreenHeight(IHybrid hybrid, HybridRequest request);

    /**
     * 拨打电话
     *
     * @param request 请求参数
     */
    void call(IHybrid hybrid, HybridRequest request);

    /**
     * 打开通讯录
     *
     * @param request 请求参数
     */
    void openContacts(IHybrid hybrid, HybridRequest request);

    /**
     * 设置屏幕方向
     */
    void setScreenRotate(IHybrid hybrid, HybridRequest request);

}
