/*
 * Lists the word-tool network requests, each pairing a ServiceURL host constant with an endpoint
 * path and an HTTP method name, and exposes them through the IParameters getters so a request
 * layer can build a call from a single constant. Every entry except GET_BANNER targets the same
 * host and uses post.
 */
package com.valdarex.appstudentclient.modules.worldtool.parameters;

import com.valdarex.appstudentclient.net.IParameters;
import com.valdarex.appstudentclient.net.ServiceURL;

public enum
WordToolParameters implements IParameters {

    //英译中
    GET_ENGLISH_TO_CHINESE(ServiceURL.UD_BIZ_PLATFORM, "/api/englishToChinese", "post"),
    //每日一句
    DAILY_SENTENCE_DATE_LIST(ServiceURL.UD_BIZ_PLATFORM, "/api/aDailySentenceList", "post"),
    //首页数据
    GET_INDEX_DATA(ServiceURL.UD_BIZ_PLATFORM, "/api/getIndexData", "post"),

    //增加阅读量
    ADD_INFO_READING_VOLUME(ServiceURL.UD_BIZ_PLATFORM, "/api/addInfoReadingVolume", "post"),
    DAILY_SENTENCE_DATE(ServiceURL.UD_BIZ_PLATFORM, "/api/aDailySentenceDeta", "post"),
    GET_BANNER(ServiceURL.UD_API_STUDENT, "/api/v1/banner/seat", "get");

    /**
     * These are set once by the constructor and only read by the getters below.
     */
    private String host;
    private String path;
    private String requestType;

    WordToolParameters(String host, String path, String requestType) {
        this.host = host;
        this.path = path;
        this.requestType = requestType;
    }

    @Override
    public String getHost() {
        return host;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getRequestType() {
        return requestType;
    }
}
