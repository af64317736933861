package com.valdarex.appstudentclient.modules.account.bean;

import com.valdarex.appstudentclient.beans.TokenBean;

/**
 * Whole login answer {code, message, data}; data holds the token on code 0.
 */
public class ResponseLoginBean {
    private int code;
    private String message;
    /**
     * Use data only after checking that code is 0, since it carries no token otherwise.
     */
    private TokenBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public TokenBean getData() {
        return data;
    }
}
