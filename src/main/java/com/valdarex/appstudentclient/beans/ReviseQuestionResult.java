/*
 * Carries the result of revising one question, read from JSON with unknown keys skipped. It holds
 * the revision, question and student ids, the answer image, the confirmation and correctness flags
 * as ints, and the time spent. All fields are primitives or a String, so keys missing from the
 * JSON leave the numbers at 0 and the image at null.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReviseQuestionResult implements Serializable {

    private long examQuestionId;
    private long id;
    private String reviseAnswerImg;
    private int reviseIsConfirm;
    private int reviseIsRight;
    /**
     * The code gives no unit for this long; it stays 0 when the JSON omits it.
     */
    private long reviseSpendTime;
    private long studentId;

    public long getExamQuestionId() {
        return examQuestionId;
    }

    public void setExamQuestionId(long examQuestionId) {
        this.examQuestionId = examQuestionId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getReviseAnswerImg() {
        return reviseAnswerImg;
    }

    public void setReviseAnswerImg(String reviseAnswerImg) {
        this.reviseAnswerImg = reviseAnswerImg;
    }

    public int getReviseIsConfirm() {
        return reviseIsConfirm;
    }

    public void setReviseIsConfirm(int reviseIsConfirm) {
        this.reviseIsConfirm = reviseIsConfirm;
    }

    public int getReviseIsRight() {
        return reviseIsRight;
    }

    public void setReviseIsRight(int reviseIsRight) {
        this.reviseIsRight = reviseIsRight;
    }

    public long getReviseSpendTime() {
        return reviseSpendTime;
    }

    public void setReviseSpendTime(long reviseSpendTime) {
        this.reviseSpendTime = reviseSpendTime;
    }

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }
}
