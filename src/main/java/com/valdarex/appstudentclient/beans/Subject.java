/*
 * Holds one subject as a serializable object: a long id, an int base id, a display name and an int
 * count. Each field is read and written only through its getter and setter, with no checks.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;

/**
 * 科目
 */
public class Subject implements Serializable {

    /**
     * This is a primitive long, so it reads 0 when never set, and an unset id cannot be told apart
     * from a real id of 0.
     */
    private long subjectId;
    private int subjectBaseId; // 基础科目id
    private String subjectName;
    private int questionCount; // 错题数

    public long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public int getSubjectBaseId() {
        return subjectBaseId;
    }

    public void setSubjectBaseId(int subjectBaseId) {
        this.subjectBaseId = subjectBaseId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

}
