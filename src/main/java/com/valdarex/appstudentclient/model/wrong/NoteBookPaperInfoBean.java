/*
 * Groups PaperInfoBean values into four single slots (early, weakness, holidaywork,
 * holidayworkQuestionsWinter) and one homework list. Access is through plain getters and setters
 * with no defaults. Every slot, and the list, is null until set, so callers must null-check each
 * getter's result.
 */
package com.valdarex.appstudentclient.model.wrong;

import java.util.List;

public class NoteBookPaperInfoBean {

    private PaperInfoBean early;
    private PaperInfoBean weakness;
    private PaperInfoBean holidaywork;
    private PaperInfoBean holidayworkQuestionsWinter;

    public PaperInfoBean getHolidayworkQuestionsWinter() {
        return holidayworkQuestionsWinter;
    }

    public void setHolidayworkQuestionsWinter(PaperInfoBean holidayworkQuestionsWinter) {
        this.holidayworkQuestionsWinter = holidayworkQuestionsWinter;
    }

    /**
     * Unlike the single slots this is a list, and it is not created here, so getHomework can
     * return null.
     */
    private List<PaperInfoBean> homework;




    public PaperInfoBean getHolidaywork() {
        return holidaywork;
    }

    public void setHolidaywork(PaperInfoBean holidaywork) {
        this.holidaywork = holidaywork;
    }

    public PaperInfoBean getWeakness() {
        return weakness;
    }

    public void setWeakness(PaperInfoBean weakness) {
        this.weakness = weakness;
    }

    public List<PaperInfoBean> getHomework() {
        return homework;
    }

    public void setHomework(List<PaperInfoBean> homework) {
        this.homework = homework;
    }

    public PaperInfoBean getEarly() {
        return early;
    }

    public void setEarly(PaperInfoBean early) {
        this.early = early;
    }


}
