package com.valdarex.baselibrary2.hybrid.service;

import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;
import com.valdarex.baselibrary2.hybrid.interf.IHybrid;

/**
 * Describe:Hybrid缓存操作接口
 */

public interface IHybridStorageService {

    /**
     * 服务名
     */
    public static String SERVER_NAME = "storage";

    /**
     * 设置缓存
     */
    public static String ACTION_SET_ITEM = "setItem";
    /**
     * 获取缓存
     */
    public static String ACTION_GET_ITEM = "getItem";
    /**
     * 删除缓存
     */
    public static String ACTION_REMOVE_ITEM = "removeItem";

    /**
     * 设置缓存，不与用户绑定
     */
    public static String ACTION_SET_USER_ITEM = "setUserDefultItem";
    /**
     * 获取缓存，不与用户绑定
     */
    public static String ACTION_GET_USER_ITEM = "getUserDefultItem";
    /**
     * 删除缓存，不与用户绑定
     */
    public static String ACTION_REMOVE_USER_ITEM = "removeUserDefultItem";

    /**
     * 存储缓存
     *
     * @param request 请求参数
     */
    void setItem(IHybrid hybrid, HybridRequest request);

    /**
     * 获取缓存
     *
     * @param request 请求参数
     */
    void getItem(IHybrid hybrid, HybridRequest request);

    /**
     * 删除缓存
     *
     * @param request 请求参数
     */
    void removeItem(IHybrid hybrid, HybridRequest request);


    /**
     * 存储缓存
     *
     * @param request 请求参数
     */
    void setUserItem(IHybrid hybrid, HybridRequest request);

    /**
     * 获取缓存
     *
     * @param request 请求参数
     */
    void getUserItem(IHybrid hybrid, HybridRequest request);

    /**
     * 删除缓存
     *
     * @param request 请求参数
     */
    void removeUserItem(IHybrid hybrid, HybridRequest request);

}
