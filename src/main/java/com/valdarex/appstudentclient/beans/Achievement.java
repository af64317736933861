/*
 * Carries one achievement record bound from JSON: reward experience, title, icon reference, id,
 * condition text and an ordering value, each behind a plain getter and setter with no checks.
 * AllAchievement holds a list of these. The class annotation skips unknown JSON properties, and
 * Serializable lets a whole record go through Java serialization.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 个人成就
 *
 *
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class Achievement implements Serializable {

    private int achieveNum;// 奖励经验值
    private String achieveTitle;// 成就标题
    private String icon;// 徽章icon
    private int achieveId;// 成就id
    private String condition;// 达成条件
    /**
     * Primitive ints stay 0 when the payload omits them, so a missing sequence cannot be told from
     * a real 0.
     */
    private int sequence;// 序顺

    /*一下是徽章数据;*/
    public int getAchieveNum() {
        return achieveNum;
    }

    public void setAchieveNum(int achieveNum) {
        this.achieveNum = achieveNum;
    }

    public String getAchieveTitle() {
        return achieveTitle;
    }

    public void setAchieveTitle(String achieveTitle) {
        this.achieveTitle = achieveTitle;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getAchieveId() {
        return achieveId;
    }

    public void setAchieveId(int achieveId) {
        this.achieveId = achieveId;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
