/*
 * Pairs an exam question id with its content and decides whether that content has a usable image.
 */
package com.valdarex.appstudentclient.beans;

import android.text.TextUtils;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class QuestionHasContent {
    private long examQuestionId;
    private QuestionContent content;

    public long getExamQuestionId() {
        return examQuestionId;
    }

    public void setExamQuestionId(long examQuestionId) {
        this.examQuestionId = examQuestionId;
    }

    public QuestionContent getContent() {
        return content;
    }

    public void setContent(QuestionContent content) {
        this.content = content;
    }

    /**
     * Returns true when content is missing, when its image path is null or empty, or when the path
     * contains "nopic". Only a non-empty path without that marker counts as real content.
     */
    public boolean isNullContent() {
        if (this.content == null) {
            return true;
        } else {
            String contentImg = this.content.getImgPath();
            if (TextUtils.isEmpty(contentImg) || contentImg.contains("nopic")) {
                return true;
            } else {
                return false;
            }
        }
    }
}
