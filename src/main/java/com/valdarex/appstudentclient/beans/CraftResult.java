/*
 * Carries a summary of craft activity as plain values: a craft count, the last time, question and
 * right-question counts, and time spent. Jackson binds the JSON fields by setter name and ignores
 * any extra fields.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;
import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CraftResult implements Serializable {
    private long craftCount;
    private Date lastTime;
    private long questionCount;
    /**
     * These counts are primitive longs, so a number missing from the JSON reads as 0. A zero count
     * therefore cannot be told apart from an absent one.
     */
    private long rightQuestionCount;
    private long spendTime;

    public long getCraftCount() {
        return craftCount;
    }

    public void setCraftCount(long craftCount) {
        this.craftCount = craftCount;
    }

    public Date getLastTime() {
        return lastTime;
    }

    public void setLastTime(Date lastTime) {
        this.lastTime = lastTime;
    }

    public long getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(long questionCount) {
        this.questionCount = questionCount;
    }

    public long getRightQuestionCount() {
        return rightQuestionCount;
    }

    public void setRightQuestionCount(long rightQuestionCount) {
        this.rightQuestionCount = rightQuestionCount;
    }

    public long getSpendTime() {
        return spendTime;
    }

    public void setSpendTime(long spendTime) {
        this.spendTime = spendTime;
    }
}
