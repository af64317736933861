/*
 * Holds one micro-lesson video detail response: a code, message and data envelope, where data
 * gives the video's ids, names, a count and its video address. No method validates or combines
 * values; each getter returns what its setter stored, or the Java default when nothing was stored.
 */
package com.valdarex.appstudentclient.model.taiwk;

import java.io.Serializable;

/**
 * 微课视频详情
 */
public class TaiWkInfoBody implements Serializable {
    /**
     * Unset fields keep their Java defaults: code reads 0, and message and data read null, so
     * check data for null before calling its getters.
     */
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
     * Must stay Serializable, because serializing a body with non-null data also writes this
     * object, and that would throw NotSerializableException otherwise.
     */
    public static class DataBean implements Serializable {
        private int id;
        /**
         * knowledgeId is a long while id is an int, so keep it in long variables; narrowing it to
         * int would silently drop the high bits of large values.
         */
        private long knowledgeId;
        private String name;
        private String courseName;
        private String knowledgeName;
        private int realCount;
        private String videoUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getKnowledgeId() {
            return knowledgeId;
        }

        public void setKnowledgeId(long knowledgeId) {
            this.knowledgeId = knowledgeId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getKnowledgeName() {
            return knowledgeName;
        }

        public void setKnowledgeName(String knowledgeName) {
            this.knowledgeName = knowledgeName;
        }

        public int getRealCount() {
            return realCount;
        }

        public void setRealCount(int realCount) {
            this.realCount = realCount;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }
}
