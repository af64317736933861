/*
 * Holds only the question id from one entry of an exam result payload; other properties are
 * skipped, and the id is null when absent.
 */
package com.valdarex.appstudentclient.beans;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 考试结果结果中每道题目的IDbean;
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExamResultBean {

    private Long examQuestionId;

    public Long getExamQuestionId() {
        return examQuestionId;
    }

    public void setExamQuestionId(Long examQuestionId) {
        this.examQuestionId = examQuestionId;
    }
}
