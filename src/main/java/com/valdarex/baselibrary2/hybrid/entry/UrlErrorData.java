/*
 * Plain holder pairing a page url that failed to open with its error message; both start null and
 * have only plain accessors.
 */
package com.valdarex.baselibrary2.hybrid.entry;

/**
 * 打不开的H5页面信息
 */
public class UrlErrorData {

    private String errorUrl;

    private String errorMessage;

    public String getErrorUrl() {
        return errorUrl;
    }

    public void setErrorUrl(String errorUrl) {
        this.errorUrl = errorUrl;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
