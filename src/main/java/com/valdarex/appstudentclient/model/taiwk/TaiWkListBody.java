/*
 * Models the micro-lesson list response with the same code, message and data envelope. Here data
 * carries a text of recommended knowledge points and a list of video entries. Each entry gives a
 * video id, a name, a learner count, a weekly flag and a knowledge id, and every value passes
 * through plain getters and setters unchanged.
 */
package com.valdarex.appstudentclient.model.taiwk;

import java.io.Serializable;

/**
 * 微课列表
 */
public class TaiWkListBody implements Serializable {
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
     * This class and TwkVideoInfoBean must each implement Serializable, so that a filled body,
     * including every entry in the list, can be serialized as a whole.
     */
    public static class DataBean implements Serializable {
        private String knowNames; // 推荐的知识点
        /**
         * Stays null when it is never set, so a loop over getTwkVideoInfo() must check for null
         * first; an empty list simply yields no entries.
         */
        private java.util.List<TwkVideoInfoBean> twkVideoInfo;

        public String getKnowNames() {
            return knowNames;
        }

        public void setKnowNames(String knowNames) {
            this.knowNames = knowNames;
        }

        public java.util.List<TwkVideoInfoBean> getTwkVideoInfo() {
            return twkVideoInfo;
        }

        public void setTwkVideoInfo(java.util.List<TwkVideoInfoBean> twkVideoInfo) {
            this.twkVideoInfo = twkVideoInfo;
        }

        public static class TwkVideoInfoBean implements Serializable {
            private int videoId;
            private String videoName;
            private int learnNum;
            private boolean isWeek; // 本周推荐
            /**
             * Also a long, like TaiWkInfoBody.DataBean.knowledgeId, so values from the two bodies
             * can be compared without a cast.
             */
            private long knowledgeId;

            public int getVideoId() {
                return videoId;
            }

            public void setVideoId(int videoId) {
                this.videoId = videoId;
            }

            public String getVideoName() {
                return videoName;
            }

            public void setVideoName(String videoName) {
                this.videoName = videoName;
            }

            public int getLearnNum() {
                return learnNum;
            }

            public void setLearnNum(int learnNum) {
                this.learnNum = learnNum;
            }

            /**
             * The isIsWeek and setIsWeek pair gives the bean property the name isWeek; renaming
             * the getter to isWeek() would make bean introspection report a property named week
             * instead.
             */
            public boolean isIsWeek() {
                return isWeek;
            }

            public void setIsWeek(boolean isWeek) {
                this.isWeek = isWeek;
            }

            public long getKnowledgeId() {
                return knowledgeId;
            }

            public void setKnowledgeId(long knowledgeId) {
                this.knowledgeId = knowledgeId;
            }
        }
    }
}
