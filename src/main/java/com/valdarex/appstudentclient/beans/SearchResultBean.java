/*
 * One wrong-question search hit, either an exam or a reason tag, with its question ids, subject
 * and count; unknown JSON properties are skipped.
 */
package com.valdarex.appstudentclient.beans;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 错题搜索的一条结果：一场考试或一个错因标签，及其错题。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchResultBean implements Serializable {

    /**
     * Boxed so a tag hit can carry null.
     */
    private Long examId;
    private String examName;
    private String tagName;
    private String examQuestionIds;
    /**
     * Zero when the JSON omits it.
     */
    private int subjectBaseId;
    /**
     * Zero when the JSON omits it.
     */
    private int questionNum;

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

    public String getExamQuestionIds() {
        return examQuestionIds;
    }

    public void setExamQuestionIds(String examQuestionIds) {
        this.examQuestionIds = examQuestionIds;
    }

    public int getSubjectBaseId() {
        return subjectBaseId;
    }

    public void setSubjectBaseId(int subjectBaseId) {
        this.subjectBaseId = subjectBaseId;
    }

    public int getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(int questionNum) {
        this.questionNum = questionNum;
    }
}
