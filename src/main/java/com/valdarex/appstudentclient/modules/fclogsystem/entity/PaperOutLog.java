/*
 * Paper log entry that adds an end time, held as a String, to the fields inherited from PaperLog.
 */
package com.valdarex.appstudentclient.modules.fclogsystem.entity;

/**
 * @desc 退出试卷
 */

public class PaperOutLog extends PaperLog{

    private String dpendtime;

    public String getDpendtime() {
        return dpendtime;
    }

    public void setDpendtime(String dpendtime) {
        this.dpendtime = dpendtime;
    }
}
