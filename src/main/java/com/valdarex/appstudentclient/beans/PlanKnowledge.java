/*
 * Weak knowledge point in a study plan, with its plan, subject, name and question ids, plus the
 * mastery before and after practice used for weakness drills.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;

/**
 * 学习计划里的弱项知识点
 */
public class PlanKnowledge implements Serializable {
    private Long planId;
    private int subjectBaseId;
    private String knowledgeName;
    /**
     * For example "12,15,30" lists three questions.
     */
    private String includeQuestions; // 题目 id（逗号分隔）
    /** 所属计划的名称（加载时填入） */
    public String planName;

    public Long getPlanId() {
        return planId;
    }

    public void setPlanId(Long planId) {
        this.planId = planId;
    }

    public int getSubjectBaseId() {
        return subjectBaseId;
    }

    public void setSubjectBaseId(int subjectBaseId) {
        this.subjectBaseId = subjectBaseId;
    }

    public String getKnowledgeName() {
        return knowledgeName;
    }

    public void setKnowledgeName(String knowledgeName) {
        this.knowledgeName = knowledgeName;
    }

    public String getIncludeQuestions() {
        return includeQuestions;
    }

    public void setIncludeQuestions(String includeQuestions) {
        this.includeQuestions = includeQuestions;
    }

    // 弱项精炼用到的字段：知识点id、练习前后的掌握度
    private Long knowledgeId;
    /**
     * Mastery before practice; 0 until set.
     */
    private float curRate;
    /**
     * Mastery after practice, compared with curRate to show progress.
     */
    private float afterPracticeRate;

    public Long getKnowledgeId() {
        return knowledgeId;
    }

    public void setKnowledgeId(Long knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public float getCurRate() {
        return curRate;
    }

    public void setCurRate(float curRate) {
        this.curRate = curRate;
    }

    public float getAfterPracticeRate() {
        return afterPracticeRate;
    }

    public void setAfterPracticeRate(float afterPracticeRate) {
        this.afterPracticeRate = afterPracticeRate;
    }
}
