/*
 * Read-only model of the daily-sentence list response. The envelope adds url beside code, message
 * and data, and each DataBean carries one sentence in English and Chinese, with remarks, an image
 * and a pronunciation.
 */
package com.valdarex.appstudentclient.model.worldtool;

import java.io.Serializable;
import java.util.List;

/**
 * 每日一句列表：data 按日期从旧到新，url 为图片、音频相对地址的前缀
 */
public class DailySentenceListResponse implements Serializable {
    private int code;
    private String message;
    private String url;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private long id;
        /** 日期（毫秒） */
        private Long sentenceDate;
        private String sentenceEnglish;
        private String sentenceChinese;
        private String remarks;
        private String image;
        private String pronunciation;

        /**
         * sentenceDate is a boxed Long, so this returns null when no date was set; unboxing that
         * into a long without a check throws NullPointerException.
         */
        public Long getSentenceDate() {
            return sentenceDate;
        }

        public String getSentenceEnglish() {
            return sentenceEnglish;
        }

        public String getSentenceChinese() {
            return sentenceChinese;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getImage() {
            return image;
        }

        public String getPronunciation() {
            return pronunciation;
        }
    }
}
