/*
 * Event announcing that one question's revised state changed, identified by questionId.
 */
package com.valdarex.appstudentclient.modules.wrong.event;

public class QuestionReviseStatusChangedEvent {
    public int questionId;
    /*纠错状态 true:已纠正 false:未纠错*/
    public boolean revised;
}
