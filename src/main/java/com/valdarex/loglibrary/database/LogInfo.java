/*
 * Plain mutable entity for one stored log line, built empty and filled by setters or created whole
 * through the three-argument constructor.
 */
package com.valdarex.loglibrary.database;

/**
 * 待上传的日志（表LOG_INFO）
 */
public class LogInfo {

    /**
     * Boxed so the id can be null, unlike the int flag.
     */
    private Long id;
    //日志内容
    private String logInfo;
    //记录时是否已登录：1已登录 0未登录
    private int hasLogin;

    public LogInfo() {
    }

    public LogInfo(Long id, String logInfo, int hasLogin) {
        this.id = id;
        this.logInfo = logInfo;
        this.hasLogin = hasLogin;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLogInfo() {
        return logInfo;
    }

    public void setLogInfo(String logInfo) {
        this.logInfo = logInfo;
    }

    public int getHasLogin() {
        return hasLogin;
    }

    public void setHasLogin(int hasLogin) {
        this.hasLogin = hasLogin;
    }
}
