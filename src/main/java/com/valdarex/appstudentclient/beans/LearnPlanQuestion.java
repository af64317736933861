/*
 * Carries the pushed question ids as one unparsed string together with a total error-question
 * count. The class does not check that the number of ids matches totalSumCount.
 */
package com.valdarex.appstudentclient.beans;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 推送试题id 实体类
 *
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LearnPlanQuestion {

    private String questionIds; // 推送后生成个人错题集合
    private int totalSumCount; // 总错题数量

    public String getQuestionIds() {
        return questionIds;
    }

    public void setQuestionIds(String questionIds) {
        this.questionIds = questionIds;
    }

    public int getTotalSumCount() {
        return totalSumCount;
    }

    public void setTotalSumCount(int totalSumCount) {
        this.totalSumCount = totalSumCount;
    }
}
