/*
 * Log entry form of an exception: a message and a stack trace already turned into text.
 */
package com.valdarex.appstudentclient.beans;

/**
 * 日志里的异常：信息与堆栈。
 */
public class LogException {
    private String message;
    /**
     * Plain text, so it can be logged without the original Throwable.
     */
    private String stackTrace;

    public LogException(String message, String stackTrace) {
        this.message = message;
        this.stackTrace = stackTrace;
    }

    public String getMessage() {
        return message;
    }

    public String getStackTrace() {
        return stackTrace;
    }
}
