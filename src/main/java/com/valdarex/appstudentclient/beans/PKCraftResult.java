/*
 * Carries the result of a PK match: the craft id, its questions, the knowledge name, and the
 * opponent's name and head image URL. Two ResultInfo objects, one for the opponent and one for the
 * player, each hold a question count, a right-question count and the time spent. That lets the two
 * sides be compared field by field. Jackson fills the outer and nested objects from JSON and
 * ignores unknown fields.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * @ClassName: PKCraftResult
 * @Description: PK场提交的实体类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PKCraftResult implements Serializable {
    private long craftId;
    private ArrayList<Question> craftQuestions;
    private String opponentHeadimgurl;
    private String opponentName;
    /**
     * Both sides use the same nested ResultInfo type. If either side is missing from the JSON its
     * field stays null, so a comparison has to check for null first.
     */
    private ResultInfo opponentResult;
    private ResultInfo selfResult;
    private String knowledgeName;


    public long getCraftId() {
        return craftId;
    }

    public void setCraftId(long craftId) {
        this.craftId = craftId;
    }

    public ArrayList<Question> getCraftQuestions() {
        return craftQuestions;
    }

    public void setCraftQuestions(ArrayList<Question> craftQuestions) {
        this.craftQuestions = craftQuestions;
    }

    public String getOpponentHeadimgurl() {
        return opponentHeadimgurl;
    }

    public void setOpponentHeadimgurl(String opponentHeadimgurl) {
        this.opponentHeadimgurl = opponentHeadimgurl;
    }

    public String getOpponentName() {
        return opponentName;
    }

    public void setOpponentName(String opponentName) {
        this.opponentName = opponentName;
    }

    public ResultInfo getOpponentResult() {
        return opponentResult;
    }

    public void setOpponentResult(ResultInfo opponentResult) {
        this.opponentResult = opponentResult;
    }

    public ResultInfo getSelfResult() {
        return selfResult;
    }

    public void setSelfResult(ResultInfo selfResult) {
        this.selfResult = selfResult;
    }

    public String getKnowledgeName() {
        return knowledgeName;
    }

    public void setKnowledgeName(String knowledgeName) {
        this.knowledgeName = knowledgeName;
    }

    /**
     * Static so that Jackson can build it without an outer PKCraftResult. Its int counts default
     * to 0 when they are absent.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ResultInfo implements Serializable {
        private int questionCount;
        private int rightQuestionCount;
        /**
         * spendTime is a long while the counts are ints, and no unit for it is fixed in this
         * class.
         */
        private long spendTime;

        public int getQuestionCount() {
            return questionCount;
        }

        public void setQuestionCount(int questionCount) {
            this.questionCount = questionCount;
        }

        public int getRightQuestionCount() {
            return rightQuestionCount;
        }

        public void setRightQuestionCount(int rightQuestionCount) {
            this.rightQuestionCount = rightQuestionCount;
        }

        public long getSpendTime() {
            return spendTime;
        }

        public void setSpendTime(long spendTime) {
            this.spendTime = spendTime;
        }
    }
}
