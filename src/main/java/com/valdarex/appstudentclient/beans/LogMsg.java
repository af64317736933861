/*
 * One operation log record: page name and action, plus for network calls the URL, start and end
 * times, status, size, parameters and response, and an optional exception.
 */
package com.valdarex.appstudentclient.beans;

/**
 * 一条操作日志：页面名称、操作，以及网络请求的地址、耗时、状态和大小。
 */
public class LogMsg {
    private String modeName;
    private String action;
    private String url;
    /**
     * Boxed so that an unset time is null and getOperateTimeLine can tell.
     */
    private Long operateStartTime;
    private Long operateEndTime;
    private String operateStatus;
    private String operateSize;
    private LogOperation logOperation;
    /**
     * Optional throwable kept with the record.
     */
    private Throwable ex;

    public LogMsg(String modeName, String action) {
        this.modeName = modeName;
        this.action = action;
    }

    public String getModeName() {
        return modeName;
    }

    public String getAction() {
        return action;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getOperateStartTime() {
        return operateStartTime;
    }

    public void setOperateStartTime(Long operateStartTime) {
        this.operateStartTime = operateStartTime;
    }

    public void setOperateEndTime(Long operateEndTime) {
        this.operateEndTime = operateEndTime;
    }

    /** 请求耗时（毫秒），没有开始或结束时间时为空 */
    public String getOperateTimeLine() {
        // With start 1000 and end 1350 this returns "350"; a missing time gives an empty string.
        return operateStartTime == null || operateEndTime == null ? "" : String.valueOf(operateEndTime - operateStartTime);
    }

    public String getOperateStatus() {
        return operateStatus;
    }

    public void setOperateStatus(String operateStatus) {
        this.operateStatus = operateStatus;
    }

    public String getOperateSize() {
        return operateSize;
    }

    public void setOperateSize(String operateSize) {
        this.operateSize = operateSize;
    }

    public LogOperation getLogOperation() {
        return logOperation;
    }

    public void setLogOperation(LogOperation logOperation) {
        this.logOperation = logOperation;
    }

    public Throwable getEx() {
        return ex;
    }

    public void setEx(Throwable ex) {
        this.ex = ex;
    }
}
