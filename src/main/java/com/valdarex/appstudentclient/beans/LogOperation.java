/*
 * Call details for a log record: the caller name, the request parameters and the response text.
 */
package com.valdarex.appstudentclient.beans;

import java.util.Map;

/**
 * 日志里的操作内容：调用处、请求参数与返回内容。
 */
public class LogOperation {
    private String action;
    private Map<String, String> parameters;
    private String response;

    /**
     * Leaves every field null; only action can be set later.
     */
    public LogOperation() {
    }

    /**
     * action stays null here and is set through setAction.
     */
    public LogOperation(Map<String, String> parameters, String response) {
        this.parameters = parameters;
        this.response = response;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    public String getResponse() {
        return response;
    }
}
