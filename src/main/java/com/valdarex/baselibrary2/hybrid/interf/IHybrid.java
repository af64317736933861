package com.valdarex.baselibrary2.hybrid.interf;

import android.content.Context;

import com.valdarex.baselibrary2.hybrid.FZWebView;
import com.valdarex.baselibrary2.hybrid.entry.HybridError;

/**
 * 需要Hybrid使用的上下文补充信息(非系统提供)
 */
public interface IHybrid extends IHybridPage, IHybridLog,
        IHybridAccount, IHybridDevice, IHybridUI {
    //获取WebView
    FZWebView getWebView();

    //加载失败交互
    void onLoadFailed(HybridError error);

    //获取上下文
    Context getContext();
}
