/*
 * Pairs one subject's base id with its list of collected questions through plain getters and
 * setters; serializing an instance also serializes each QuestionBean in the list.
 */
package com.valdarex.appstudentclient.model.wrong;

import java.io.Serializable;
import java.util.List;

/**
 * 收藏列表：一个学科及其收藏的试题
 */
public class CollectionInfoBean implements Serializable {

    private int subjectBaseId;
    private List<QuestionBean> questions;

    public int getSubjectBaseId() {
        return subjectBaseId;
    }

    public void setSubjectBaseId(int subjectBaseId) {
        this.subjectBaseId = subjectBaseId;
    }

    public List<QuestionBean> getQuestions() {
        return questions;
    }

    public void setQuestions(List<QuestionBean> questions) {
        this.questions = questions;
    }
}
