/*
 * Holds per-subject question counts: the total and the number not yet revised, keyed by
 * subjectBaseId. It also has an updated flag, and all of it is reached through getters and setters
 * with no checks. No method relates unReviseNum to questionNum, so callers must keep unReviseNum
 * at or below the total.
 */
package com.valdarex.appstudentclient.model.wrong;

/**
 * 分类信息，带未修订错题数量
 */

public class ClassifyInfoBean {
    private int questionNum;
    private int subjectBaseId;
    private int unReviseNum;
    /**
     * Defaults to false, and only setUpdated changes it.
     */
    private boolean updated;

    public boolean isUpdated() {
        return updated;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    public int getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(int questionNum) {
        this.questionNum = questionNum;
    }

    public int getSubjectBaseId() {
        return subjectBaseId;
    }

    public void setSubjectBaseId(int subjectBaseId) {
        this.subjectBaseId = subjectBaseId;
    }

    public int getUnReviseNum() {
        return unReviseNum;
    }

    public void setUnReviseNum(int unReviseNum) {
        this.unReviseNum = unReviseNum;
    }
}
