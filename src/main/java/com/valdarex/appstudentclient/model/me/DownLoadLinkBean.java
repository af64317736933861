/*
 * Envelope for the list of generated wrong-question download links: a code and a message, then
 * data holding a list of ListBean entries, one per link. Every level implements Serializable and
 * has getters and setters, so the whole structure can be built by hand or filled field by field.
 */
package com.valdarex.appstudentclient.model.me;

import java.io.Serializable;

/**
 * 已生成的错题下载链接
 */
public class DownLoadLinkBean implements Serializable {
    private int code;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The entries sit one level down and are read as getData().getList(); both data and list start
     * out null until set.
     */
    public static class DataBean implements Serializable {
        private java.util.List<ListBean> list;

        public java.util.List<ListBean> getList() {
            return list;
        }

        public void setList(java.util.List<ListBean> list) {
            this.list = list;
        }

        /**
         * One generated link. pushTime and type are kept as raw strings, and nothing in this class
         * parses or checks them.
         */
        public static class ListBean implements Serializable {
            /**
             * subjectId, questionNum and sourceType are ints and read as 0 when they were never
             * set.
             */
            private int subjectId;
            private String pushTime;
            private int questionNum;
            private String type;
            private int sourceType; // 1 错题本，2 弱项练习，3 优选练习
            /**
             * url is the link itself, stored exactly as received.
             */
            private String url;

            public int getSubjectId() {
                return subjectId;
            }

            public void setSubjectId(int subjectId) {
                this.subjectId = subjectId;
            }

            public String getPushTime() {
                return pushTime;
            }

            public void setPushTime(String pushTime) {
                this.pushTime = pushTime;
            }

            public int getQuestionNum() {
                return questionNum;
            }

            public void setQuestionNum(int questionNum) {
                this.questionNum = questionNum;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public int getSourceType() {
                return sourceType;
            }

            public void setSourceType(int sourceType) {
                this.sourceType = sourceType;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
