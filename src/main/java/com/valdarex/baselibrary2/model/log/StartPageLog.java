/*
 * Page-entry tracking record: extends PageLog with the first-entry time, serialised by fastjson as
 * "dpstarttime" next to the inherited source-page and common fields.
 */
package com.valdarex.baselibrary2.model.log;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 功能描述：开始页面埋点日志
 * 包名：com.valdarex.baselibrary2.model.log
 */
public class StartPageLog extends PageLog{

    /**
     * 首次进入时间
     */
    @JSONField(name = "dpstarttime")
    private String dpStartTime;

    public String getDpStartTime() {
        return dpStartTime;
    }

    public void setDpStartTime(String dpStartTime) {
        this.dpStartTime = dpStartTime;
    }

}
