/*
 * Describes one question in a list: ids, source codes, revise status, a selection flag and its
 * content as an HTML path or image path. It implements MultiItemEntity with a fixed item type and
 * Serializable. getContent merges the two content paths into one value for callers.
 * NoRepeatQuestionList treats beans as duplicates by questionId alone.
 */
package com.valdarex.appstudentclient.model.wrong;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * Serializable, so any field added later must be serializable too.
 */
public class QuestionBean implements MultiItemEntity, Serializable {

    private long homeworkId;
    private int rootId;

    /**
     * 试题来源ID
     */
    private int dmQuestSourceId;
    /**
     * 试题html
     */
    private String contentHtmlPath;
    /**
     * 试题图片地址
     */
    private String contentImgPath;
    /**
     * 试题ID
     */
    private int questionId;
    /**
     * 是否已修
     */
    private int reviseStatus;


    private int source;

    /**
     * 试题编号拼接
     */
    private String questionIds;

    /**
     * Always 1, so every bean shares one view type.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * A public mutable field with no accessor, false by default.
     */
    public boolean isSelected;

    public int getDmQuestSourceId() {
        return dmQuestSourceId;
    }

    public void setDmQuestSourceId(int dmQuestSourceId) {
        this.dmQuestSourceId = dmQuestSourceId;
    }

    /**
     * Prefers the HTML path and falls back to the image path. TextUtils.isEmpty treats null and ""
     * alike, so when both are null or empty the result is null. Example: an HTML path of "" and a
     * non-empty image path returns the image path.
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

    /**
     * An int here, while most other classes keep questionId as a long.
     */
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
