/*
 * Base for a group in the wrong-question list, keeping the group's UI state (expanded, checked,
 * expired, download status) and its loaded questions. Subclasses supply the name and the question
 * id strings.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 错题列表中的分组（按考试或按标签）：展开、选中、过期状态与组内题目
 */
public abstract class ListGroupItem implements Serializable {
    /**
     * Whether the group's questions are shown; false until set.
     */
    private boolean expand;
    /**
     * Selection mark; false until set.
     */
    private boolean checked;
    /**
     * False until set.
     */
    private boolean expire;
    /**
     * Boxed, so null means no status has been set.
     */
    private Integer downloadStatus;
    /**
     * Null until questions are loaded and set.
     */
    private List<Question> questionList;

    /** 分组名称 */
    public abstract String getItemName();

    /** 组内题目 id（逗号分隔） */
    public abstract String getExamQuestionIds();

    /** 组内艾宾浩斯题目 id（逗号分隔） */
    public abstract String getJkQuestionIds();

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isExpire() {
        return expire;
    }

    public void setExpire(boolean expire) {
        this.expire = expire;
    }

    public Integer getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(Integer downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public List<Question> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<Question> questionList) {
        this.questionList = questionList;
    }
}
