/*
 * Upload result for one question: its id, status, answer text and answer image path.
 */
package com.valdarex.appstudentclient.modules.homework.entity;

public class UploadStatus {

    /**
     * answer
     */
    public String answer;

    /**
     * answerImgPath
     */
    public String answerImgPath;

    /**
     * questionId
     */
    public long questionId;

    /**
     * status
     */
    public int status;

}
