/*
 * Medal data holding a name, an image and how many times it was earned; Jackson skips unknown JSON
 * properties when reading it.
 */
package com.valdarex.appstudentclient.beans;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 获得的勋章（成就）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AchieveVo implements Serializable {
    private String title; // 勋章名称
    private String icon; // 勋章图片
    /**
     * Zero until set.
     */
    private int num; // 获得次数

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
