/*
 * Group row of a two-level expandable list. It extends AbstractExpandableItem with QuestionBean
 * children, reports item type 0, and carries a name, a creation time, a question count and its own
 * question list, plus a public selection flag that defaults to false.
 */
package com.valdarex.appstudentclient.model.wrong;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 错题本里的一组题（一次考试、作业或练习），展开后显示组内题目
 */
public class PaperInfoBean extends AbstractExpandableItem<QuestionBean> implements MultiItemEntity, Serializable {
    private String name;
    private String createTime;
    private int questionNum;
    private List<QuestionBean> questions;
    /** 列表中是否选中 */
    public boolean isSelected;

    /** 分组行，列表第 0 层 */
    @Override
    public int getItemType() {
        // Every instance returns the constant 0, so an adapter can tell group rows from child rows
        // only if the child items report a different type.
        return 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(int questionNum) {
        this.questionNum = questionNum;
    }

    public List<QuestionBean> getQuestions() {
        return questions;
    }

    /**
     * Assigns only this field. The children that the expandable base class holds for expansion are
     * not filled by this call, and questionNum is not updated from the list size.
     */
    public void setQuestions(List<QuestionBean> questions) {
        this.questions = questions;
    }
}
