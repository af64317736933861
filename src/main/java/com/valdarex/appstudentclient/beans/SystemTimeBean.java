/*
 * Serializable holder for a server-time reply: an int code, a message string, and the time as a
 * long in milliseconds.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;

/**
 * 服务器时间
 */
public class SystemTimeBean implements Serializable {

    private int code;
    private String message;
    /**
     * This is a primitive long, so it reads 0 when the value was never set.
     */
    private long data; // 服务器时间（毫秒）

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

    public long getData() {
        return data;
    }

    public void setData(long data) {
        this.data = data;
    }

}
