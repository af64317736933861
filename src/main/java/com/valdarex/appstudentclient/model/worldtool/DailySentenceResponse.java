/*
 * Read-only model of the response for a single day's sentence; its data reuses
 * DailySentenceListResponse.DataBean, so any change to that class also changes this response.
 */
package com.valdarex.appstudentclient.model.worldtool;

import java.io.Serializable;

/**
 * 当天的每日一句，url 为图片、音频相对地址的前缀
 */
public class DailySentenceResponse implements Serializable {
    private int code;
    private String message;
    private String url;
    private DailySentenceListResponse.DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public DailySentenceListResponse.DataBean getData() {
        return data;
    }
}
