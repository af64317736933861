package com.valdarex.baselibrary.callback;

import com.valdarex.appstudentclient.utils.CallBackInterface;

/**
 * 结果回调：callBack(Object)
 */
public interface ResultCallback extends CallBackInterface {
}
