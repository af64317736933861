/*
 * Records one question's upload status, its id, its answer and an answer image path.
 */
package com.valdarex.appstudentclient.model.winterhomework;

public class UploadStatus {

    public int status;
    //上传状态
    public long questionId;
    //题目id
    public String answer;
    //题目答案
    public String answerImgPath;
}
