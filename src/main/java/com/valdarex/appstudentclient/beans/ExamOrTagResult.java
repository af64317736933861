/*
 * Serves two shapes from JSON with unknown properties skipped: a response carrying exam and tag
 * group lists, and a single group record with its exam, tag, question count, question ids and
 * timestamps. Which fields are filled depends on the response read into it.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;
import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 错题按考试、按标签的分组
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExamOrTagResult implements Serializable {
    /**
     * Null when the JSON has no exams list.
     */
    private java.util.List<Exam> exams;
    /**
     * Null when the JSON has no tags list.
     */
    private java.util.List<Tag> tags;

    public java.util.List<Exam> getExams() {
        return exams;
    }

    public void setExams(java.util.List<Exam> exams) {
        this.exams = exams;
    }

    public java.util.List<Tag> getTags() {
        return tags;
    }

    public void setTags(java.util.List<Tag> tags) {
        this.tags = tags;
    }

    // 旧版错题本：一条按考试或按标签分组的记录
    private Long examId;
    private String examName;
    private String tagName;
    /**
     * Zero when absent from the JSON.
     */
    private int questionNum;
    /**
     * Kept as the raw string from the server; callers split it themselves.
     */
    private String examQuestionIds;
    private Date createTime;
    private Date updateTime;

    public Long getExamId() {
        return examId;
    }

    public void setExamId(Long examId) {
        this.examId = examId;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(int questionNum) {
        this.questionNum = questionNum;
    }

    public String getExamQuestionIds() {
        return examQuestionIds;
    }

    public void setExamQuestionIds(String examQuestionIds) {
        this.examQuestionIds = examQuestionIds;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
