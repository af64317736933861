/*
 * Serializable holder pairing a subject id with a maximum exam count, filled from JSON with
 * unknown properties ignored. Both values are ints and read 0 when absent.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SubjectExamNum implements Serializable {

    public int getSubjectBaseId() {
        return subjectBaseId;
    }

    public void setSubjectBaseId(int subjectBaseId) {
        this.subjectBaseId = subjectBaseId;
    }

    /**
     * 学科Id
     */
    private int subjectBaseId;

    /**
     * 最大考试次数
     */
    private int examNum;

    public int getExamNum() {
        return examNum;
    }

    public void setExamNum(int examNum) {
        this.examNum = examNum;
    }
}
