/*
 * Bundles the three parts of one log entry's content: the system information, the operation and
 * the exception. Each part is a separate object set on its own, so any part left unset stays null.
 */
package com.valdarex.appstudentclient.beans;

/**
 * @ClassName: LogContent
 * @Description: 存入日志的content信息
 */
public class LogContent {

    private SystemInfo systemInfo;
    private LogOperation operation;
    private LogException exception;

    public SystemInfo getSystemInfo() {
        return systemInfo;
    }

    public void setSystemInfo(SystemInfo systemInfo) {
        this.systemInfo = systemInfo;
    }

    public LogOperation getOperation() {
        return operation;
    }

    public void setOperation(LogOperation operation) {
        this.operation = operation;
    }

    public LogException getException() {
        return exception;
    }

    public void setException(LogException exception) {
        this.exception = exception;
    }
}
