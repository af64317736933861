package com.valdarex.baselibrary2.hybrid;

import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * description: js的回调函数
 */
public interface HybridJsCallBack extends CallBackFunction {
}
