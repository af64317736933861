/*
 * Pairs a question ID with a status, answer text and answer image path.
 */
package com.valdarex.appstudentclient.modules.oldhomework.homework.entity;

/**
 * 描     述：UploadStatus 其他备用
 */
public class UploadStatus
{
    public long questionId;
    public int status;
    public String answer;
    public String answerImgPath;
}
