/*
 * Extends PaperLog with an end-time string that its getter and setter hold unchanged.
 */
package com.valdarex.appstudentclient.model.flogsystem;

public class PaperOutLog extends PaperLog {


    private String dpendtime;

    public String getDpendtime() {
        return dpendtime;
    }

    public void setDpendtime(String dpendtime) {
        this.dpendtime = dpendtime;
    }
}
