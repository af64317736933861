/*
 * Builds the payload for uploading a craft. It names the craft, its type, the knowledge point and
 * the subject, and lists question ids in questionIdsStr. It also holds one QuestionAnswer per
 * answered question, with the answer text or image, score, time spent and status. Each field is
 * set on its own, and nothing ties questionIdsStr to questionResultList.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * @ClassName: UploadCraftResult
 * @Description: 上传技能所需结构体
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UploadCraftResult implements Serializable {
    /**
     * craftId, craftType and knowledgeId are wrapper types and may be left null. subjectBaseId and
     * subjectId are primitives that always carry a value, 0 when unset.
     */
    private Long craftId;
    private Integer craftType;
    private Long knowledgeId;
    private String knowledgeName;
    /**
     * The ids are kept as a single string. Its separator and format come from whoever calls
     * setQuestionIdsStr, not from this class.
     */
    private String questionIdsStr;
    private List<QuestionAnswer> questionResultList;
    private int subjectBaseId;
    private long subjectId;

    public Long getCraftId() {
        return craftId;
    }

    public void setCraftId(Long craftId) {
        this.craftId = craftId;
    }

    public Integer getCraftType() {
        return craftType;
    }

    public void setCraftType(Integer craftType) {
        this.craftType = craftType;
    }

    public Long getKnowledgeId() {
        return knowledgeId;
    }

    public void setKnowledgeId(Long knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public String getQuestionIdsStr() {
        return questionIdsStr;
    }

    public void setQuestionIdsStr(String questionIdsStr) {
        this.questionIdsStr = questionIdsStr;
    }

    public List<QuestionAnswer> getQuestionResultList() {
        return questionResultList;
    }

    public void setQuestionResultList(List<QuestionAnswer> questionResultList) {
        this.questionResultList = questionResultList;
    }

    public String getKnowledgeName() {
        return knowledgeName;
    }

    public void setKnowledgeName(String knowledgeName) {
        this.knowledgeName = knowledgeName;
    }

    public int getSubjectBaseId() {
        return subjectBaseId;
    }

    public void setSubjectBaseId(int subjectBaseId) {
        this.subjectBaseId = subjectBaseId;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    /**
     * @ClassName: QuestionAnswer
     * @Description: 上传记录中的问题结构体
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class QuestionAnswer implements Serializable {
        /**
         * answer and answerImg are separate fields, so a question may carry text, an image
         * reference, both or neither.
         */
        private String answer;
        private String answerImg;
        private Long questionId;
        /**
         * score and status are wrapper types, so an unscored or unmarked answer can be sent as
         * null. spendTime is a primitive and defaults to 0.
         */
        private Float score;
        private long spendTime;
        private Integer status;

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getAnswerImg() {
            return answerImg;
        }

        public void setAnswerImg(String answerImg) {
            this.answerImg = answerImg;
        }

        public Long getQuestionId() {
            return questionId;
        }

        public void setQuestionId(Long questionId) {
            this.questionId = questionId;
        }

        public Float getScore() {
            return score;
        }

        public void setScore(Float score) {
            this.score = score;
        }

        public long getSpendTime() {
            return spendTime;
        }

        public void setSpendTime(long spendTime) {
            this.spendTime = spendTime;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }
    }
}
