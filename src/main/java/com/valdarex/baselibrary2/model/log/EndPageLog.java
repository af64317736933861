/*
 * Page-exit tracking record: extends PageLog with the time the page was left, written by fastjson
 * under "dpendtime" beside the inherited source-page and common fields.
 */
package com.valdarex.baselibrary2.model.log;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 功能描述：结束页面埋点日志
 * 包名：com.valdarex.baselibrary2.model.log
 */
public class EndPageLog extends PageLog{

    /**
     * 离开页面时间
     */
    @JSONField(name = "dpendtime")
    private String dpEndTime;

    public String getDpEndTime() {
        return dpEndTime;
    }

    public void setDpEndTime(String dpEndTime) {
        this.dpEndTime = dpEndTime;
    }
}
