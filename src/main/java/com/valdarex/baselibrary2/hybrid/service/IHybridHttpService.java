package com.valdarex.baselibrary2.hybrid.service;

import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;
import com.valdarex.baselibrary2.hybrid.interf.IHybrid;

/**
 * SERVER_NAME and the two actions are matched against the service and action of incoming requests;
 * fields in an interface are implicitly public static final.
 */
public interface IHybridHttpService {


    /**
     * 服务名
     */
    public static String SERVER_NAME = "http";

    /**
     * get请求
     */
    public static String ACTION_GET = "get";
    /**
     * post请求
     */
    public static String ACTION_POST = "post";

    /**
     * 获取 Get 请求
     *
     * @param request 请求参数
     */
    void get(IHybrid hybrid, HybridRequest request);

    /**
     * 获取 Post 请求
     *
     * @param request 请求参数
     */
    void post(IHybrid hybrid, HybridRequest request);
}
