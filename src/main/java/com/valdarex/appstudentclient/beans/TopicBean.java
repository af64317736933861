/*
 * Serializable holder for one topic article entry: id, title and subtitle, icon and page URLs, and
 * a read count kept both as a number and as display text.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;

/**
 * 专题文章
 */
public class TopicBean implements Serializable {
    private long id;
    private String title;
    private String subTitle;
    private String iconUrl;
    private String contentUrl; // 文章网页地址
    /**
     * This is an int, so it defaults to 0 when absent; nothing in this class keeps it in step with
     * countStr.
     */
    private int initCount; // 阅读次数
    /**
     * Display text stored exactly as given, not derived from initCount.
     */
    private String countStr; // 阅读次数文字

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public int getInitCount() {
        return initCount;
    }

    public void setInitCount(int initCount) {
        this.initCount = initCount;
    }

    public String getCountStr() {
        return countStr;
    }

    public void setCountStr(String countStr) {
        this.countStr = countStr;
    }
}
