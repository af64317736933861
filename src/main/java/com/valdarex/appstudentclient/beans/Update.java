/*
 * Version-check result bound by Jackson (codehaus package). ignoreUnknown makes extra JSON fields
 * get dropped instead of failing the parse.
 */
package com.valdarex.appstudentclient.beans;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 版本检测结果：最新版本号、是否需要更新、下载地址与更新说明。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Update {
    private int versionNo;
    private boolean isUpdate;
    private String downloadUrl;
    private String updateLog;

    public int getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(int versionNo) {
        this.versionNo = versionNo;
    }

    /**
     * Named getIsUpdate rather than isUpdate, so Jackson maps it to the JSON property "isUpdate",
     * matching the setter setIsUpdate.
     */
    public boolean getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }
}
