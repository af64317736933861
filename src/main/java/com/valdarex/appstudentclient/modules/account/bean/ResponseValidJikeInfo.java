package com.valdarex.appstudentclient.modules.account.bean;

import com.valdarex.appstudentclient.beans.UserInfoTempBean;

/**
 * Whole answer of the Jike number lookup {code, message, data}.
 */
public class ResponseValidJikeInfo {
    private int code;
    private String message;
    /**
     * Check code before trusting data, because it can be null on failure.
     */
    private UserInfoTempBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public UserInfoTempBean getData() {
        return data;
    }
}
