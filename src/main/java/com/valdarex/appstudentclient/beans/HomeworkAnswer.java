/*
 * Answer for one homework question: its id, displayed number, answer text and analysis image.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;

/**
 * 作业答案
 */
public class HomeworkAnswer implements Serializable {

    /**
     * Zero until set, since the field is a primitive long.
     */
    private long questionId;
    /**
     * Text, so numbers such as "3(2)" keep their form.
     */
    private String questionNo; // 题号
    private String answer; // 答案
    private String analysisImg; // 解析图片

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public String getQuestionNo() {
        return questionNo;
    }

    public void setQuestionNo(String questionNo) {
        this.questionNo = questionNo;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnalysisImg() {
        return analysisImg;
    }

    public void setAnalysisImg(String analysisImg) {
        this.analysisImg = analysisImg;
    }

}
