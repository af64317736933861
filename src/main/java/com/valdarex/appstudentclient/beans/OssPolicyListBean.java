/*
 * Upload target for one file: the signed URL to upload to, the file name and the path it is stored
 * under.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;

/**
 * 文件上传地址（签名地址与保存路径）
 */
public class OssPolicyListBean implements Serializable {
    /**
     * Used for the upload itself, while filePath is what gets saved afterwards.
     */
    private String signUrl; // 带签名的上传地址
    private String fileName;
    private String filePath; // 上传后的相对路径

    public String getSignUrl() {
        return signUrl;
    }

    public void setSignUrl(String signUrl) {
        this.signUrl = signUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
