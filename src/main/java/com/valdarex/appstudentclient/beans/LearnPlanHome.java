/*
 * Summarises a learning-plan push for the home screen: how many error questions it produced, how
 * many are resolved, its tag names and when it was pushed. Values are stored as bound, with no
 * check that the resolved count stays within the total.
 */
package com.valdarex.appstudentclient.beans;

import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 学习计划首页
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LearnPlanHome {

    private int allErrorQuestionCount; // 推送后生成个人错题的数量
    private int resolveQuestionCount; //已消灭错题个数
    /**
     * The tags stay one string here; callers split it on commas themselves.
     */
    private String tagNameStr; // 考点标签字符串 英文逗号分割 推送后生成标签
    private Date createTime; // 推送时间


    public int getResolveQuestionCount() {
        return resolveQuestionCount;
    }

    public void setResolveQuestionCount(int resolveQuestionCount) {
        this.resolveQuestionCount = resolveQuestionCount;
    }

    public String getTagNameStr() {
        return tagNameStr;
    }

    public void setTagNameStr(String tagNameStr) {
        this.tagNameStr = tagNameStr;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public int getAllErrorQuestionCount() {
        return allErrorQuestionCount;
    }

    public void setAllErrorQuestionCount(int allErrorQuestionCount) {
        this.allErrorQuestionCount = allErrorQuestionCount;
    }

}
