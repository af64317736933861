/*
 * Wraps a fetched craft: the account's name, school and head image URL, the craft id, its
 * questions and a time value. Setting craftTimeS also calls setTotalTime, which only ever raises
 * totalTime. So totalTime holds the largest value passed to either setter, or stays 0 if none was
 * above 0.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * @ClassName: GetCraftResponseBean
 * @Description: 获取到技能的包装类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetCraftResponseBean implements Serializable {
    private String accountName;
    private ArrayList<Question> craftQuestions;
    private String schoolName;
    private String accountHeadImgUrl;
    private long craftId;
    private long craftTimeS;
    private long totalTime;

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public ArrayList<Question> getCraftQuestions() {
        return craftQuestions;
    }

    public void setCraftQuestions(ArrayList<Question> craftQuestions) {
        this.craftQuestions = craftQuestions;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getAccountHeadImgUrl() {
        return accountHeadImgUrl;
    }

    public void setAccountHeadImgUrl(String accountHeadImgUrl) {
        this.accountHeadImgUrl = accountHeadImgUrl;
    }

    public long getCraftId() {
        return craftId;
    }

    public void setCraftId(long craftId) {
        this.craftId = craftId;
    }

    public long getCraftTimeS() {
        return craftTimeS;
    }

    public void setCraftTimeS(long craftTimeS) {
        this.craftTimeS = craftTimeS;
        // Routing through setTotalTime keeps the maximum rule. With totalTime at 90,
        // setCraftTimeS(60) leaves it at 90, while setCraftTimeS(120) raises it to 120.
        setTotalTime(craftTimeS);//计算总的时间
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        // The strict greater-than drops equal, smaller and negative values. Since the field starts
        // at 0, a first call with 0 or less leaves it at 0.
        if(totalTime > this.totalTime){
            this.totalTime = totalTime;
        }
    }
}
