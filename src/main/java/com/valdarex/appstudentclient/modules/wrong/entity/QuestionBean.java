/*
 * Describes one notebook question as a list item for the adapter library's multi-item support, and
 * is Serializable so it can be passed whole. It holds ids for the question, its root code, its
 * homework and its question source, plus its revise status and content paths. getContent picks
 * what to show, preferring the HTML path over the image path. NoRepeatQuestionList uses
 * getQuestionId alone to detect duplicates.
 */
package com.valdarex.appstudentclient.modules.wrong.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class QuestionBean implements MultiItemEntity, Serializable {
    /**
     * A public flag for the UI that plays no part in the duplicate check by id.
     */
    public boolean isSelected;
    /*试题来源*/
    private int source;
    /*校本题库问题id*/
    private int questionId;
    /*校本题库问题编码Id*/
    private int rootId;
    private String questionIds;
    /*云印卷：作业id*/
    private long homeworkId;
    private int reviseStatus;
    /*题库id*/
    private int dmQuestSourceId;
    private String contentImgPath;
    private String contentHtmlPath;

    public int getDmQuestSourceId() {
        return dmQuestSourceId;
    }

    public void setDmQuestSourceId(int dmQuestSourceId) {
        this.dmQuestSourceId = dmQuestSourceId;
    }

    public QuestionBean() {
    }

    /**
     * Returns the HTML path if it is non-empty, else the image path if it is non-empty, else null.
     * For example, an empty-string HTML path with an image path set yields the image path. With
     * neither set, the caller gets null.
     */
    public String getContent() {
        if (!TextUtils.isEmpty(getContentHtmlPath())) {
            return getContentHtmlPath();
        }
        if (!TextUtils.isEmpty(getContentImgPath())) {
            return getContentImgPath();
        }
        return null;
    }

    public String getContentHtmlPath() {
        return contentHtmlPath;
    }

    public void setContentHtmlPath(String contentHtmlPath) {
        this.contentHtmlPath = contentHtmlPath;
    }

    public long getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(long homeworkId) {
        this.homeworkId = homeworkId;
    }

    public String getContentImgPath() {
        return contentImgPath;
    }

    public void setContentImgPath(String contentImgPath) {
        this.contentImgPath = contentImgPath;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getReviseStatus() {
        return reviseStatus;
    }

    public void setReviseStatus(int reviseStatus) {
        this.reviseStatus = reviseStatus;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * Every instance reports type 1, so all questions share one item layout in a multi-item
     * adapter.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    public int getRootId() {
        return rootId;
    }

    public void setRootId(int rootId) {
        this.rootId = rootId;
    }

    public String getQuestionIds() {
        return questionIds;
    }

    public void setQuestionIds(String questionIds) {
        this.questionIds = questionIds;
    }
}
