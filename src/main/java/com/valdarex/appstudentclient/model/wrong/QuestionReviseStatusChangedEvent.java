/*
 * Carries a question id and whether that question is now revised.
 */
package com.valdarex.appstudentclient.model.wrong;

/**
 * 题目修订状态改变的Event
 */

public class QuestionReviseStatusChangedEvent {
    public int questionId;
    public boolean revised;
}
