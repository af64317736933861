package com.valdarex.baselibrary2.net;

import com.valdarex.baselibrary2.net.entry.NetResponse;

/**
 * 网络请求回调
 */
public abstract class HttpRequestCallBack {
    /**
     * 请求返回回调，不管成功失败都按成功处理，错误内容在response的errorMessage中
     * @param response
     */
    public abstract void requestSuccess(NetResponse response);
}
