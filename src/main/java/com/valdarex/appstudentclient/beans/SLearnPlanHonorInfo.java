/*
 * Plain serializable holder for a week's honor results: the current student's own entry, the
 * entries of the whole class, a rank and a completion figure. Unknown JSON properties are skipped
 * on deserialization.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SLearnPlanHonorInfo implements Serializable {
    /**
     * 本周荣誉
     */
    private HonorInfoDetail mySLearnPlanHonorInfo;
    /**
     * 该周班级所有人员的荣誉
     */
    private List<HonorInfoDetail> allSLearnPlanHonor;
    /**
     * 我的学习排名
     */
    private int myRank;
    /**
     * 完成过百分之多少学习的人
     */
    private int finishCount;

    public HonorInfoDetail getMySLearnPlanHonorInfo() {
        return mySLearnPlanHonorInfo;
    }

    public void setMySLearnPlanHonorInfo(HonorInfoDetail mySLearnPlanHonorInfo) {
        this.mySLearnPlanHonorInfo = mySLearnPlanHonorInfo;
    }

    public List<HonorInfoDetail> getAllSLearnPlanHonor() {
        return allSLearnPlanHonor;
    }

    public void setAllSLearnPlanHonor(List<HonorInfoDetail> allSLearnPlanHonor) {
        this.allSLearnPlanHonor = allSLearnPlanHonor;
    }

    /**
     * myRank and finishCount are primitives, so they read 0 when the JSON leaves them out, which
     * looks the same as a real 0.
     */
    public int getMyRank() {
        return myRank;
    }

    public void setMyRank(int myRank) {
        this.myRank = myRank;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

}
