/*
 * Bundles a student's level and achievement state as received from JSON: the current LevelInfo,
 * progress given both as a count and as a rate, the number of correctly answered questions, the
 * earned Achievement list and the total knowledge-point count. Nothing is computed here; each
 * field holds what the payload sent.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 成就和等级
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AllAchievement implements Serializable {
    private int increaseNum; // 等级进度，共3/10
    /**
     * Not derived from increaseNum in this class, so the two progress values agree only if the
     * server sends them consistent.
     */
    private float increaseRate;// 等级进度;
    private LevelInfo accountLevel; // 等级信息对象
    private int rightQuestionsNum; // 答对题目数量
    /**
     * Null rather than empty when the payload lacks this property, so check before iterating.
     */
    private List<Achievement> accountAchieve; // 成就信息对象集合
    private int knowledgeSize;// 考点总数

    public LevelInfo getAccountLevel() {
        return accountLevel;
    }

    public void setAccountLevel(LevelInfo accountLevel) {
        this.accountLevel = accountLevel;
    }

    public List<Achievement> getAccountAchieve() {
        return accountAchieve;
    }

    public void setAccountAchieve(List<Achievement> accountAchieve) {
        this.accountAchieve = accountAchieve;
    }

    public int getRightQuestionsNum() {
        return rightQuestionsNum;
    }

    public void setRightQuestionsNum(int rightQuestionsNum) {
        this.rightQuestionsNum = rightQuestionsNum;
    }

    public int getIncreaseNum() {
        return increaseNum;
    }

    public void setIncreaseNum(int increaseNum) {
        this.increaseNum = increaseNum;
    }

    public float getIncreaseRate() {
        return increaseRate;
    }

    public void setIncreaseRate(float increaseRate) {
        this.increaseRate = increaseRate;
    }

    public int getKnowledgeSize() {
        return knowledgeSize;
    }

    public void setKnowledgeSize(int knowledgeSize) {
        this.knowledgeSize = knowledgeSize;
    }

}
