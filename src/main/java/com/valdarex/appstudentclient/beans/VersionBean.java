/*
 * Plain holder for an app version record: ids, a version number and size, a title and content
 * text, two URLs and a status, each behind a getter and setter. It is not Serializable and carries
 * no JSON annotations.
 */
package com.valdarex.appstudentclient.beans;

public class VersionBean {

    /**
     * The int fields default to 0 when never set, so an absent value looks the same as a real 0.
     */
    private int id;
    private int systemValue;
    private int clientValue;
    /**
     * minPreNo, maxPreNo and modelVersion are typed Object, so they accept any value type, and
     * callers must check or cast the runtime type before use.
     */
    private Object minPreNo;
    private Object maxPreNo;
    /**
     * versionNo is an int, so two records compare numerically with no string parsing.
     */
    private int versionNo;
    private int versionSize;
    private String versionTitel;
    private String content;
    /**
     * installUrl and upgradeUrl are separate strings; either one may be null while the other is
     * set.
     */
    private String installUrl;
    private String upgradeUrl;
    private Object modelVersion;
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSystemValue() {
        return systemValue;
    }

    public void setSystemValue(int systemValue) {
        this.systemValue = systemValue;
    }

    public int getClientValue() {
        return clientValue;
    }

    public void setClientValue(int clientValue) {
        this.clientValue = clientValue;
    }

    public Object getMinPreNo() {
        return minPreNo;
    }

    public void setMinPreNo(Object minPreNo) {
        this.minPreNo = minPreNo;
    }

    public Object getMaxPreNo() {
        return maxPreNo;
    }

    public void setMaxPreNo(Object maxPreNo) {
        this.maxPreNo = maxPreNo;
    }

    public int getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(int versionNo) {
        this.versionNo = versionNo;
    }

    public int getVersionSize() {
        return versionSize;
    }

    public void setVersionSize(int versionSize) {
        this.versionSize = versionSize;
    }

    public String getVersionTitel() {
        return versionTitel;
    }

    public void setVersionTitel(String versionTitel) {
        this.versionTitel = versionTitel;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getInstallUrl() {
        return installUrl;
    }

    public void setInstallUrl(String installUrl) {
        this.installUrl = installUrl;
    }

    public String getUpgradeUrl() {
        return upgradeUrl;
    }

    public void setUpgradeUrl(String upgradeUrl) {
        this.upgradeUrl = upgradeUrl;
    }

    public Object getModelVersion() {
        return modelVersion;
    }

    public void setModelVersion(Object modelVersion) {
        this.modelVersion = modelVersion;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
