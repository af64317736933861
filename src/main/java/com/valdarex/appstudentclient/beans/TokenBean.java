/*
 * Serializable holder for a login token reply: access and refresh token strings, a token type, and
 * a lifetime. All of them are set and read only through plain accessors.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;

/**
 * 登录令牌
 */
public class TokenBean implements Serializable {

    private String accessToken;
    private String refreshToken;
    private String tokenType;
    /**
     * The lifetime is in seconds, not milliseconds. For example, 7200 means two hours, so multiply
     * by 1000 before comparing it with a millisecond clock.
     */
    private long expiresIn; // 有效秒数

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

}
