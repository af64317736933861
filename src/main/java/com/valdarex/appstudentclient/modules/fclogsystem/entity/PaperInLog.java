/*
 * Paper log entry that adds a start time, held as a String, to the fields inherited from PaperLog.
 */
package com.valdarex.appstudentclient.modules.fclogsystem.entity;

/**
 * @desc 用户打开试卷
 */

public class PaperInLog extends PaperLog{

    private String dpstarttime;

    public String getDpstarttime() {
        return dpstarttime;
    }

    public void setDpstarttime(String dpstarttime) {
        this.dpstarttime = dpstarttime;
    }
}
