/*
 * Extends PaperLog with a start-time string that its getter and setter hold unchanged.
 */
package com.valdarex.appstudentclient.model.flogsystem;

public class PaperInLog extends PaperLog {
    private String dpstarttime;

    public String getDpstarttime() {
        return dpstarttime;
    }

    public void setDpstarttime(String dpstarttime) {
        this.dpstarttime = dpstarttime;
    }
}
