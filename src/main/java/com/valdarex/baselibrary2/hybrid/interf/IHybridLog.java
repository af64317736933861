/*
 * Receives the page-entry, page-exit and feature-use log events, each as HybridLogParams, and the
 * extra parameters that accompany them. IHybridLogService's handlers are given an implementation
 * of this interface.
 */
package com.valdarex.baselibrary2.hybrid.interf;

import com.valdarex.baselibrary2.model.log.HybridLogExtraParams;
import com.valdarex.baselibrary2.model.log.HybridLogParams;

public interface IHybridLog {
    /**
     * 进入页面点位
     */
    void onIntoPageLog(HybridLogParams hybridLogParams);

    /**
     * 退出页面点位
     */
    void onOutPageLog(HybridLogParams hybridLogParams);

    /**
     * 功能使用点位
     */
    void onFeaturesLog(HybridLogParams hybridLogParams);

    /**
     * 日志附带参数
     */
    void setLogExtraParams(HybridLogExtraParams hybridLogExtraParams);
}
