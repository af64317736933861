/*
 * Question bank entry with its id, content, answer and answer image, plus a selection mark for
 * lists.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;

/**
 * 题库里的一道题
 */
public class QuestionPoolDetail implements Serializable {
    private long questionId;
    private String content; // 题目内容（图片地址或网页）
    private String answer;
    private String answerImg; // 答案图片
    /** 列表中是否选中 */
    public boolean isSelected;

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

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
}
