/*
 * Carries the login request values: a client value, a login name, a password and a nested check
 * code holding one validate string. There are only setters, so these values can be read back only
 * through reflection.
 */
package com.valdarex.appstudentclient.modules.account.bean;

/**
 * Body of the account login request (old_login), serialized by Gson.
 */
public class RequestLoginBean {
    private String clientValue;
    private String loginName;
    private String password;
    private CheckCodeBean checkCode;

    public void setClientValue(String clientValue) {
        this.clientValue = clientValue;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCheckCode(CheckCodeBean checkCode) {
        this.checkCode = checkCode;
    }

    public static class CheckCodeBean {
        private String validate;

        public void setValidate(String validate) {
            this.validate = validate;
        }
    }
}
