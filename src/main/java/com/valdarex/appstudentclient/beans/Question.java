/*
 * Holds one exam question read from JSON and passed around as a Serializable value. Jackson skips
 * unknown JSON keys, and Gson reads the JSON key examQuestionId into id. Some accessors normalise
 * values: setStatus keeps status within 0..3, setExamType keeps only one accepted type,
 * setExamQuestionId and setQuestionId ignore a null or non-positive id, and getReviseId and
 * getQuestionId read a null id as 0. The fields declared after knowledgeId hold extra per-question
 * state such as time spent, expiry, task id and remarks.
 */
package com.valdarex.appstudentclient.beans;

import com.google.gson.annotations.SerializedName;
import com.valdarex.appstudentclient.utils.Constants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Question implements Serializable {
    /**
     * nativeId is independent of id: no setter or constructor copies one into the other.
     */
    private Long nativeId;
    /**
     * Gson writes this field from the key examQuestionId by reflection, so the positive-id check
     * in setExamQuestionId does not apply on that path. Jackson works through setters and sends
     * the same key to setExamQuestionId instead.
     */
    @SerializedName(value = "examQuestionId")
    private Long id;
    private Long examId;
    private Long paperId;
    private String contentImage;
    private String questionTitle;
    private String examName;
    private Integer optionCount;
    private Integer questionType;
    private Integer ifRelated;
    private Integer reviseIsRight;
    private Long reviseId;
    private String reviseAnswer;
    private String reviseAnswerImg;
    private String answer;
    private String originalAnswer;
    private String originalAnswerImg;
    private String tagNames;
    private String createTime;
    private Integer examType;
    private boolean isChecked = false;
    /**
     * Kept within 0..3 only when set through setStatus. A deserializer that writes fields
     * directly, as Gson does, can store any int here.
     */
    private int status;
    private int questionIndex;//题目的索引值
    private ArrayList<String> suggestTags;
    private List<String> mAnswers;//答案列表
    private List<String> knowledges;//知识点列表

    public List<String> getKnowledges() {
        return knowledges;
    }

    public void setKnowledges(List<String> knowledges) {
        this.knowledges = knowledges;
    }

    public Long getPaperId() {
        return paperId;
    }

    public void setPaperId(Long paperId) {
        this.paperId = paperId;
    }

    public Long getNativeId() {
        return nativeId;
    }

    public void setNativeId(Long nativeId) {
        this.nativeId = nativeId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Replaces id only with a positive value: null, 0 or -5 leave the current id as it is, while
     * 42 replaces it. setQuestionId delegates here, so both entry points follow this rule.
     */
    public void setExamQuestionId(Long id) {
        if (id!= null && id > 0) {
            setId(id);
        }
    }

    public Long getExamId() {
        return examId;
    }

    public void setExamId(Long examId) {
        this.examId = examId;
    }

    public String getContentImage() {
        return contentImage;
    }

    public void setContentImage(String contentImage) {
        this.contentImage = contentImage;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public Integer getOptionCount() {
        return optionCount;
    }

    public void setOptionCount(Integer optionCount) {
        this.optionCount = optionCount;
    }

    public Integer getQuestionType() {
        return questionType;
    }

    public void setQuestionType(Integer questionType) {
        this.questionType = questionType;
    }

    public Integer getIfRelated() {
        return ifRelated;
    }

    public void setIfRelated(Integer ifRelated) {
        this.ifRelated = ifRelated;
    }

    public Integer getReviseIsRight() {
        return reviseIsRight;
    }

    public void setReviseIsRight(Integer reviseIsRight) {
        this.reviseIsRight = reviseIsRight;
    }

    public Long getReviseId() {
        // Never returns null: an unset reviseId reads as 0, so callers can compare with 0 without
        // a null check. The field itself stays null.
        return reviseId == null ? 0 : reviseId;
    }

    public void setReviseId(Long reviseId) {
        this.reviseId = reviseId;
    }

    public String getReviseAnswer() {
        return reviseAnswer;
    }

    public void setReviseAnswer(String reviseAnswer) {
        this.reviseAnswer = reviseAnswer;
    }

    public String getReviseAnswerImg() {
        return reviseAnswerImg;
    }

    public void setReviseAnswerImg(String reviseAnswerImg) {
        this.reviseAnswerImg = reviseAnswerImg;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getOriginalAnswer() {
        return originalAnswer;
    }

    public void setOriginalAnswer(String originalAnswer) {
        this.originalAnswer = originalAnswer;
    }

    public String getOriginalAnswerImg() {
        return originalAnswerImg;
    }

    public void setOriginalAnswerImg(String originalAnswerImg) {
        this.originalAnswerImg = originalAnswerImg;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Integer getExamType() {
        return examType;
    }

    /**
     * Any value other than 31 is stored as 0, so only the two values 0 and 31 ever reach this
     * field through the setter. A null examType is stored as 0. The constructors assign examType
     * directly and skip this rule.
     */
    public void setExamType(Integer examType) {
        if (examType != null && Constants.JK_QUESTION_SOURCE_TYPE == examType) {
            this.examType = examType;
        } else {
            this.examType = 0;
        }
    }

    public String getTagNames() {
        return tagNames;
    }

    public void setTagNames(String tagNames) {
        this.tagNames = tagNames;
    }

    /**
     * Jackson needs this no-arg constructor to create the bean before it calls the setters.
     */
    public Question() {
    }

    /**
     * Sets only nativeId. Every other field keeps its default: null for wrapper and object types,
     * 0 or false for primitives.
     */
    public Question(Long nativeId) {
        this.nativeId = nativeId;
    }

    /**
     * Full constructor that also fills paperId and tagNames. isChecked, status, questionIndex and
     * the list fields are not parameters here and keep their defaults.
     */
    public Question(Long nativeId, Long id, Long examId, Long paperId, String contentImage,
                    String questionTitle, String examName, Integer optionCount,
                    Integer questionType, Integer ifRelated, Integer reviseIsRight,
                    Long reviseId, String reviseAnswer, String reviseAnswerImg, String answer,
                    String originalAnswer, String originalAnswerImg, String tagNames, String createTime, Integer examType) {
        this.nativeId = nativeId;
        this.id = id;
        this.examId = examId;
        this.paperId = paperId;
        this.contentImage = contentImage;
        this.questionTitle = questionTitle;
        this.examName = examName;
        this.optionCount = optionCount;
        this.questionType = questionType;
        this.ifRelated = ifRelated;
        this.reviseIsRight = reviseIsRight;
        this.reviseId = reviseId;
        this.reviseAnswer = reviseAnswer;
        this.reviseAnswerImg = reviseAnswerImg;
        this.answer = answer;
        this.originalAnswer = originalAnswer;
        this.originalAnswerImg = originalAnswerImg;
        this.tagNames = tagNames;
        this.createTime = createTime;
        this.examType = examType;
    }

    /**
     * Same as the full constructor except that paperId and tagNames are not taken and stay null.
     */
    public Question(Long nativeId, Long id, Long examId, String contentImage,
                    String questionTitle, String examName, Integer optionCount,
                    Integer questionType, Integer ifRelated, Integer reviseIsRight, Long reviseId,
                    String reviseAnswer, String reviseAnswerImg, String answer, String originalAnswer, String originalAnswerImg,
                    String createTime, Integer examType) {
        this.nativeId = nativeId;
        this.id = id;
        this.examId = examId;
        this.contentImage = contentImage;
        this.questionTitle = questionTitle;
        this.examName = examName;
        this.optionCount = optionCount;
        this.questionType = questionType;
        this.ifRelated = ifRelated;
        this.reviseIsRight = reviseIsRight;
        this.reviseId = reviseId;
        this.reviseAnswer = reviseAnswer;
        this.reviseAnswerImg = reviseAnswerImg;
        this.answer = answer;
        this.originalAnswer = originalAnswer;
        this.originalAnswerImg = originalAnswerImg;
        this.createTime = createTime;
        this.examType = examType;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        // Clamps in two steps: first caps values above 3, then raises values below 0. For example,
        // 5 becomes 3, -2 becomes 0 and 2 stays 2.
        this.status = status > 3 ? 3 : status;
        this.status = this.status < 0 ? 0 : this.status;
    }

    public int getQuestionIndex() {
        return questionIndex;
    }

    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }

    public ArrayList<String> getSuggestTags() {
        return suggestTags;
    }

    public void setSuggestTags(ArrayList<String> suggestTags) {
        this.suggestTags = suggestTags;
    }

    public List<String> getmAnswers() {
        return mAnswers;
    }

    public void setmAnswers(List<String> mAnswers) {
        this.mAnswers = mAnswers;
    }

    public Long getKnowledgeId() {
        return knowledgeId;
    }

    private Long knowledgeId;

    // 旧版页面（自由练习、PK、错题整理）用到的字段
    private long spendTime;//作答用时
    private boolean expire;
    private Long taskId;
    private String maintRemark;//错题整理的备注
    private String maintRemarkImg;

    /** 旧版接口的题目id（questionId），与 id 是同一个值 */
    public long getQuestionId() {
        // Returns a primitive, so a null id becomes 0 instead of throwing a NullPointerException
        // on unboxing.
        return id == null ? 0 : id;
    }

    public void setQuestionId(Long questionId) {
        // Goes through setExamQuestionId, so setQuestionId(null) or setQuestionId(0L) keeps the
        // existing id.
        setExamQuestionId(questionId);
    }

    public long getSpendTime() {
        return spendTime;
    }

    public void setSpendTime(long spendTime) {
        this.spendTime = spendTime;
    }

    public boolean isExpire() {
        return expire;
    }

    public void setExpire(boolean expire) {
        this.expire = expire;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public String getMaintRemark() {
        return maintRemark;
    }

    public void setMaintRemark(String maintRemark) {
        this.maintRemark = maintRemark;
    }

    public String getMaintRemarkImg() {
        return maintRemarkImg;
    }

    public void setMaintRemarkImg(String maintRemarkImg) {
        this.maintRemarkImg = maintRemarkImg;
    }
}
