/*
 * Plain bean for a log sent from an H5 page: the log text and an integer type, which is 0 when
 * never set.
 */
package com.valdarex.baselibrary2.model.log;

/**
 * H5页面传来的日志
 */
public class HybridLogParams {

    //日志内容（json）
    private String log;
    //日志类型
    private int type;

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
