/*
 * Serializable holder for one video lesson. It stores the id, name, cover and video addresses, a
 * description, an int source code, and category, subject and grade names. It also stores
 * preformatted play-count and duration text. All values are kept exactly as set, and none is
 * computed here.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;

/**
 * 微课视频
 */
public class VideoDetailBean implements Serializable {
    private long id;
    private String name;
    private String titlePic; // 封面
    /**
     * No URL validation is done; the value is null until set.
     */
    private String address; // 视频地址
    private String courseDesc; // 简介
    /**
     * Stored as a bare int whose values this class does not define; an unset field reads 0.
     */
    private int courseSource; // 来源
    private String cateName; // 分类
    private String subjectName;
    private String gradeName;
    /**
     * Already formatted text, so this bean has no numeric count to sort or compare by.
     */
    private String countStr; // 播放次数文字
    /**
     * Also text only; a numeric length would have to be parsed out of it.
     */
    private String durationDesc; // 时长文字

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitlePic() {
        return titlePic;
    }

    public void setTitlePic(String titlePic) {
        this.titlePic = titlePic;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCourseDesc() {
        return courseDesc;
    }

    public void setCourseDesc(String courseDesc) {
        this.courseDesc = courseDesc;
    }

    public int getCourseSource() {
        return courseSource;
    }

    public void setCourseSource(int courseSource) {
        this.courseSource = courseSource;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getCountStr() {
        return countStr;
    }

    public void setCountStr(String countStr) {
        this.countStr = countStr;
    }

    public String getDurationDesc() {
        return durationDesc;
    }

    public void setDurationDesc(String durationDesc) {
        this.durationDesc = durationDesc;
    }
}
