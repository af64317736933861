/*
 * Tag entity for the local tag table that also serves as a list group item. getItemName returns
 * the tag name, and the two question-id strings implement getters declared by the parent. Only the
 * id, base id, name and count come through the all-args constructor; the id strings are filled
 * separately.
 */
package com.valdarex.appstudentclient.beans;

/**
 * 错题标签（本地 TAG 表）；组内题目 id 由标签与题目的关联算出，不存表
 */
public class Tag extends ListGroupItem {
    private Long tagId;
    private Integer subjectBaseId;
    private String name;
    private Integer questionNum;
    private String examQuestionIds;
    private String jkQuestionIds;

    public Tag() {
    }

    /**
     * Leaves examQuestionIds and jkQuestionIds null, so callers must fill them with the setters
     * before the group getters return anything.
     */
    public Tag(Long tagId, Integer subjectBaseId, String name, Integer questionNum) {
        this.tagId = tagId;
        this.subjectBaseId = subjectBaseId;
        this.name = name;
        this.questionNum = questionNum;
    }

    /**
     * Delegates to getName, so the group label follows any name change and is null while no name
     * is set.
     */
    @Override
    public String getItemName() {
        return getName();
    }

    public Long getTagId() {
        return tagId;
    }

    public void setTagId(Long tagId) {
        this.tagId = tagId;
    }

    public Integer getSubjectBaseId() {
        return subjectBaseId;
    }

    public void setSubjectBaseId(Integer subjectBaseId) {
        this.subjectBaseId = subjectBaseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(Integer questionNum) {
        this.questionNum = questionNum;
    }

    @Override
    public String getExamQuestionIds() {
        return examQuestionIds;
    }

    public void setExamQuestionIds(String examQuestionIds) {
        this.examQuestionIds = examQuestionIds;
    }

    @Override
    public String getJkQuestionIds() {
        return jkQuestionIds;
    }

    public void setJkQuestionIds(String jkQuestionIds) {
        this.jkQuestionIds = jkQuestionIds;
    }
}
