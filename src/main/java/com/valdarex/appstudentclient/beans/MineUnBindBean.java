/*
 * Result code and message returned when unbinding push.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;

/**
 * 解除推送绑定的结果
 */
public class MineUnBindBean implements Serializable {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
