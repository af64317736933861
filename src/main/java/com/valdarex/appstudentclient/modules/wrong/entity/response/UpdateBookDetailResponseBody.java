/*
 * The reply to a saved revision; reviseIsRight is boxed, so it may be null when absent.
 */
package com.valdarex.appstudentclient.modules.wrong.entity.response;

public class UpdateBookDetailResponseBody {
    public long examQuestionId;
    public long id;
    public String reviseAnswer;
    public String reviseAnswerImg;
    public Integer reviseIsRight;
    public String reviseIsConfirm;
    public long studentId;
}
