/*
 * Plain holder with setters at both levels. url sits on the entity itself and downloadUrl one
 * level down in data, so readers must check data for null before calling getDownloadUrl.
 */
package com.valdarex.appstudentclient.model.jpush;

import java.io.Serializable;

/**
 * 推送消息附带的数据：要打开的链接，以及下载消息的下载地址
 */
public class PushBodyEntity implements Serializable {
    private String url; // 应用内链接或网页地址
    private DataBean data;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String downloadUrl;

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }
    }
}
