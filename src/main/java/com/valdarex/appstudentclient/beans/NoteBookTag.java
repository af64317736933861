/*
 * Represents one notebook tag: its id, name, subject base id, question count and a string of exam
 * question ids. All fields are bound from JSON, and unknown fields are ignored.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * @ClassName: NoteBookTag
 * @Description: 笔记标签
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoteBookTag implements Serializable {
    private String name;
    /**
     * The numeric fields use wrapper types, so a value absent from the JSON stays null instead of
     * 0. Callers that unbox them must handle null.
     */
    private Integer subjectBaseId;
    private Long id;
    private Integer questionNum;
    private String examQuestionIdsStr;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSubjectBaseId() {
        return subjectBaseId;
    }

    public void setSubjectBaseId(Integer subjectBaseId) {
        this.subjectBaseId = subjectBaseId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(Integer questionNum) {
        this.questionNum = questionNum;
    }

    public String getExamQuestionIdsStr() {
        return examQuestionIdsStr;
    }

    public void setExamQuestionIdsStr(String examQuestionIdsStr) {
        this.examQuestionIdsStr = examQuestionIdsStr;
    }
}
