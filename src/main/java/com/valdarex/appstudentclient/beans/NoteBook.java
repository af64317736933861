/*
 * Holds one notebook record that Jackson reads from JSON, ignoring unknown keys. Every field is
 * read and written through plain accessors with no validation.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 笔记本
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoteBook implements Serializable{

    /**
     * 个人笔记本的id
     */
    private Long id;

    /**
     * 笔记本名称
     */
    private String notebookName;

    /**
     * 笔记本中的错题数
     */
    private int questionCount;

    /**
     * 笔记本包含的学科id（若为中考笔记本则为基础学科id）
     */
    private Integer subjectBaseId;

    /**
     * 笔记本包含的学科ids
     * 例如：学科ids"39,40,41,42,43,44,45,46,47"
     */
    private String subjectIds;

    /**
     * 笔记本包含中考单份的考试id:多个id,隔开
     */
    private String examQuestionIds;

    /**
     * 笔记本包含中考单份的问题id:多个id,隔开
     */
    private String jkQuestionIds;

    /**
     * Returns a Long, so it is null when the input omitted the id; unboxing it without a check
     * throws.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNotebookName() {
        return notebookName;
    }

    public void setNotebookName(String notebookName) {
        this.notebookName = notebookName;
    }

    /**
     * Returns 0 when the count is missing, because the field is a primitive int.
     */
    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    /**
     * Returns null when the value is absent, unlike questionCount, because the field is a boxed
     * Integer.
     */
    public Integer getSubjectBaseId() {
        return subjectBaseId;
    }

    public void setSubjectBaseId(Integer subjectBaseId) {
        this.subjectBaseId = subjectBaseId;
    }

    /**
     * Returns the comma-joined text exactly as stored, for example "39,40,41". This class never
     * splits, trims or checks it.
     */
    public String getSubjectIds() {
        return subjectIds;
    }

    public void setSubjectIds(String subjectIds) {
        this.subjectIds = subjectIds;
    }

    public String getExamQuestionIds() {
        return examQuestionIds;
    }

    public void setExamQuestionIds(String examQuestionIds) {
        this.examQuestionIds = examQuestionIds;
    }

    public String getJkQuestionIds() {
        return jkQuestionIds;
    }

    public void setJkQuestionIds(String jkQuestionIds) {
        this.jkQuestionIds = jkQuestionIds;
    }
}
