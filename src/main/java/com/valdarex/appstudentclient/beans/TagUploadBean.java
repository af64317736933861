/*
 * Serializable holder for a tag upload: boxed exam, exam-question and jk-question ids, plus one
 * string of tag names. Every field starts null and is set only through its setter.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;

/**
 * 上传错题标签
 */
public class TagUploadBean implements Serializable {
    private Long examId;
    private Long examQuestionId;
    private Long jkQuestionId; // 艾宾浩斯题目 id
    /**
     * Because this is a single delimited string rather than a list, a tag name that itself
     * contains a comma cannot be told apart from two names.
     */
    private String tagNames; // 标签（逗号分隔）

    public Long getExamId() {
        return examId;
    }

    public void setExamId(Long examId) {
        this.examId = examId;
    }

    public Long getExamQuestionId() {
        return examQuestionId;
    }

    public void setExamQuestionId(Long examQuestionId) {
        this.examQuestionId = examQuestionId;
    }

    public Long getJkQuestionId() {
        return jkQuestionId;
    }

    public void setJkQuestionId(Long jkQuestionId) {
        this.jkQuestionId = jkQuestionId;
    }

    public String getTagNames() {
        return tagNames;
    }

    public void setTagNames(String tagNames) {
        this.tagNames = tagNames;
    }
}
