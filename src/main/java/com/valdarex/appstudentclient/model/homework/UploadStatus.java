package com.valdarex.appstudentclient.model.homework;

/**
 * Upload state of one question. status 1 must be reached before the info upload call, as the
 * comment on status says.
 */
public class UploadStatus {
    public long questionId;	//是	Long	作业题Id
    public String answer;	//是	String	答案
    public String answerImgPath;	//是	String	答案图片地址
    public int status;	//是	int	1.标识上传成功，然后再调上传信息接口 2.一切都成功了之后，状态由统一版向第三方APP上报
}
