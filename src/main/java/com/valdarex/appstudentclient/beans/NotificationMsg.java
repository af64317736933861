/*
 * Notification record kept in a local table, with ids, texts, images, category, creator, time and
 * read flag. It extends MsgContent and reports its category as the message type.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;

/**
 * 通知消息（本地保存在 NOTIFICATION_MSG 表）
 */
public class NotificationMsg extends MsgContent implements Serializable {

    /**
     * Null for a record not yet stored locally.
     */
    private Long id; // 通知id（本地表主键）
    /**
     * Server-side id that this local row refers to.
     */
    private Long refId; // 关联的通知id
    private String title;
    private String summary; // 摘要
    private String content; // 内容（网页地址或正文）
    private String noticeImg; // 弹窗图片
    private String titleImg; // 标题图片
    /**
     * Zero until set; 1 is an activity notice.
     */
    private int noticeCategory; // 通知类型：1 活动
    private Long createId;
    private java.util.Date createTime;
    /**
     * Boxed, so null means the read state is not recorded.
     */
    private Boolean isRead; // 是否已读

    /**
     * Leaves every field at its default so setters can fill it.
     */
    public NotificationMsg() {
    }

    /**
     * Arguments follow the field order; mixing the two Long ids swaps local and referenced ids
     * silently.
     */
    public NotificationMsg(Long id, Long refId, String title, String summary, String content, String noticeImg, String titleImg, int noticeCategory, Long createId, java.util.Date createTime, Boolean isRead) {
        this.id = id;
        this.refId = refId;
        this.title = title;
        this.summary = summary;
        this.content = content;
        this.noticeImg = noticeImg;
        this.titleImg = titleImg;
        this.noticeCategory = noticeCategory;
        this.createId = createId;
        this.createTime = createTime;
        this.isRead = isRead;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getRefId() {
        return refId;
    }

    public void setRefId(Long refId) {
        this.refId = refId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNoticeImg() {
        return noticeImg;
    }

    public void setNoticeImg(String noticeImg) {
        this.noticeImg = noticeImg;
    }

    public String getTitleImg() {
        return titleImg;
    }

    public void setTitleImg(String titleImg) {
        this.titleImg = titleImg;
    }

    public int getNoticeCategory() {
        return noticeCategory;
    }

    public void setNoticeCategory(int noticeCategory) {
        this.noticeCategory = noticeCategory;
    }

    public Long getCreateId() {
        return createId;
    }

    public void setCreateId(Long createId) {
        this.createId = createId;
    }

    public java.util.Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(java.util.Date createTime) {
        this.createTime = createTime;
    }

    public Boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }

    @Override
    public int getType() {
        return noticeCategory;
    }

}
