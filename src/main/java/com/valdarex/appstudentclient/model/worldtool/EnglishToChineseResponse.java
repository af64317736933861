/*
 * Read-only model of the English-to-Chinese lookup response; data is a list of entries, each
 * holding a word, its meaning, its phonetic text and an example.
 */
package com.valdarex.appstudentclient.model.worldtool;

import java.util.List;

/**
 * 英译中：词库中以所查单词开头的词条
 */
public class EnglishToChineseResponse {
    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns null when data was never set, so check for null before iterating.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String word;
        /** 释义 */
        private String desc;
        /** 音标 */
        private String sound;
        /** 例句 */
        private String example;

        public String getWord() {
            return word;
        }

        public String getDesc() {
            return desc;
        }

        public String getSound() {
            return sound;
        }

        public String getExample() {
            return example;
        }
    }
}
