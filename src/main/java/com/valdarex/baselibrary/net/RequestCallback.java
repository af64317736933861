package com.valdarex.baselibrary.net;

import com.valdarex.appstudentclient.net.HttpCallBack;

/**
 * 请求回调：requestSuccess(Object) / requestFailure(int)
 */
public class RequestCallback extends HttpCallBack<Object> {
}
