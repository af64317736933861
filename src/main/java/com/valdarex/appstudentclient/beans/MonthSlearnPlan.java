/*
 * Study plans grouped under one month label.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;

/**
 * 按月分组的学习计划
 */
public class MonthSlearnPlan implements Serializable {
    private String month;
    /**
     * Starts empty, so the getter returns a list until setSlearnPlanList is given null.
     */
    private java.util.List<SlearnPlan> slearnPlanList = new java.util.ArrayList<>();

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public java.util.List<SlearnPlan> getSlearnPlanList() {
        return slearnPlanList;
    }

    public void setSlearnPlanList(java.util.List<SlearnPlan> slearnPlanList) {
        this.slearnPlanList = slearnPlanList;
    }
}
