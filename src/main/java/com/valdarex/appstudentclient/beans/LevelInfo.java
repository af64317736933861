/*
 * Holds one level's data bound from JSON: accumulated experience, level title, a level id and the
 * experience cap for that level, with plain accessors and no derived values.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * * 学生等级经验值
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LevelInfo implements Serializable {
    private int expTotal;
    private String levelTitle;// 等级标题
    private int levelId;// 等级id 从0开始
    private int maxExp;// 等级最大经验值

    public String getLevelTitle() {
        return levelTitle;
    }

    public void setLevelTitle(String levelTitle) {
        this.levelTitle = levelTitle;
    }

    public int getExpTotal() {
        return expTotal;
    }

    public void setExpTotal(int expTotal) {
        this.expTotal = expTotal;
    }

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public int getMaxExp() {
        return maxExp;
    }

    public void setMaxExp(int maxExp) {
        this.maxExp = maxExp;
    }

    @Override
    public String toString() {
        // Only the id and the title are printed, so level 2 titled Novice logs as
        // LevelInfo:[levelId = 2, levelTitle = Novice]. Experience values never appear, and a null
        // title prints as null.
        return "LevelInfo:[levelId = " + levelId + ", levelTitle = " + levelTitle + "]";
    }

}
