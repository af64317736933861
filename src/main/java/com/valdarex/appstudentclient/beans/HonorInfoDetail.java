/*
 * One student's weekly honour figures: time spent, accuracy and the chosen practice mode.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;

/**
 * 一周学习的荣誉（用时、正确率）
 */
public class HonorInfoDetail implements Serializable {
    private int studentId;
    private String studentName;
    private String gradeName;
    /**
     * Seconds, so 150 means 2 minutes 30 seconds.
     */
    private int taskTime; // 用时（秒）
    /**
     * A fraction, so 0.85 shown as a percentage is 85%.
     */
    private float currectRate; // 正确率 0~1
    /**
     * Boxed so that no choice stays null instead of defaulting to 0.
     */
    private Integer modelType; // 选择的刷题模式，未选择时为空

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public int getTaskTime() {
        return taskTime;
    }

    public void setTaskTime(int taskTime) {
        this.taskTime = taskTime;
    }

    public float getCurrectRate() {
        return currectRate;
    }

    public void setCurrectRate(float currectRate) {
        this.currectRate = currectRate;
    }

    public Integer getModelType() {
        return modelType;
    }

    public void setModelType(Integer modelType) {
        this.modelType = modelType;
    }
}
