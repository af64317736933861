/*
 * Records one question's answer text, image path and marking status while it waits for upload.
 */
package com.valdarex.appstudentclient.modules.winterhomework.entity;

public class UploadStatus {

    public long questionId;//试题id
    public String answerImgPath;//答题图片地址
    public String answer;//答题内容
    public int status;//答题状态，从入口到上传需要保存，上传结果返回后无需保存，默认为0：未答题；1：对；2：错
}
