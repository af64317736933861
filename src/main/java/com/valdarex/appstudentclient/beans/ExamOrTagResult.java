package com.valdarex.appstudentclient.beans;

import java.io.Serializable;

/**
 * 错题按考试、按标签的分组
 */
public class ExamOrTagResult implements Serializable {
    private java.util.List<Exam> exams;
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
}
