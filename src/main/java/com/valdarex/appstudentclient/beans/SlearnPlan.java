/*
 * One week's study plan: id, name, finish state, week start and end, daily details and weak
 * knowledge points.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;

/**
 * 一周的学习计划
 */
public class SlearnPlan implements Serializable {
    private Long planId;
    private String planName;
    /**
     * Zero means finished, so a default-constructed plan reads as finished.
     */
    private int finishedStatus; // 0 已完成，1 部分完成，2 未完成
    /**
     * Null until set; a week runs from this date to endDayOfWeek.
     */
    private java.util.Date startDayOfWeek;
    private java.util.Date endDayOfWeek;
    private java.util.List<SLearnPlanDetail> detailList;
    /**
     * Items are PlanKnowledge entries, whose planName is not filled from this plan automatically.
     */
    private java.util.List<PlanKnowledge> sCraftExamList; // 弱项知识点

    public Long getPlanId() {
        return planId;
    }

    public void setPlanId(Long planId) {
        this.planId = planId;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public int getFinishedStatus() {
        return finishedStatus;
    }

    public void setFinishedStatus(int finishedStatus) {
        this.finishedStatus = finishedStatus;
    }

    public java.util.Date getStartDayOfWeek() {
        return startDayOfWeek;
    }

    public void setStartDayOfWeek(java.util.Date startDayOfWeek) {
        this.startDayOfWeek = startDayOfWeek;
    }

    public java.util.Date getEndDayOfWeek() {
        return endDayOfWeek;
    }

    public void setEndDayOfWeek(java.util.Date endDayOfWeek) {
        this.endDayOfWeek = endDayOfWeek;
    }

    public java.util.List<SLearnPlanDetail> getDetailList() {
        return detailList;
    }

    public void setDetailList(java.util.List<SLearnPlanDetail> detailList) {
        this.detailList = detailList;
    }

    /**
     * Accessor names use the lower-case s so the bean property stays sCraftExamList.
     */
    public java.util.List<PlanKnowledge> getsCraftExamList() {
        return sCraftExamList;
    }

    public void setsCraftExamList(java.util.List<PlanKnowledge> sCraftExamList) {
        this.sCraftExamList = sCraftExamList;
    }
}
