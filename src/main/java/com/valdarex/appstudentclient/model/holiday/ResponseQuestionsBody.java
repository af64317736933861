/*
 * Holds the response for one holiday-work day: a status code, a message, and the questions as an
 * ArrayList of DataBean, all exposed only through getters. Before the list is sorted, setCompareNo
 * must be called on each item, because compareTo compares only that derived number.
 */
package com.valdarex.appstudentclient.model.holiday;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Envelope for the questions of one holiday-work day; data is the day's question list.
 */
public class ResponseQuestionsBody {

    private int code;
    private String message;
    private ArrayList<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    /**
     * One question of the day. Sorted by compareNo, which setCompareNo derives from the numeric
     * parts of questionNo, so "7.1.10" comes after "7.1.9".
     */
    public static class DataBean implements Serializable, Comparable<DataBean> {
        private long holidayWorkQuestionId;
        private int holidayWorkId;
        private int dayNum;
        private String questionNo;
        private String content;
        private int status;
        private long ztVideoId;
        private long wkVideoId;
        private int source;
        /**
         * transient, so Java serialization skips it; it stays 0 until setCompareNo runs, and items
         * that are all still 0 compare as equal.
         */
        private transient long compareNo;

        public long getHolidayWorkQuestionId() {
            return holidayWorkQuestionId;
        }

        public int getHolidayWorkId() {
            return holidayWorkId;
        }

        public int getDayNum() {
            return dayNum;
        }

        public String getQuestionNo() {
            return questionNo;
        }

        public String getContent() {
            return content;
        }

        public int getStatus() {
            return status;
        }

        public long getZtVideoId() {
            return ztVideoId;
        }

        public long getWkVideoId() {
            return wkVideoId;
        }

        public int getSource() {
            return source;
        }

        /**
         * Each run of digits becomes one base-1000 digit. "7.1.10" gives 7, 1, 10, so
         * (7×1000+1)×1000+10 = 7001010, while "7.1.9" gives 7001009. A non-digit prefix yields an
         * empty part, which is skipped, and a null number gives 0. The order holds only while
         * every part stays below 1000.
         */
        public void setCompareNo() {
            compareNo = 0;
            if (questionNo == null) {
                return;
            }
            for (String part : questionNo.split("\\D+")) {
                if (!part.isEmpty()) {
                    compareNo = compareNo * 1000 + Long.parseLong(part);
                }
            }
        }

        @Override
        public int compareTo(DataBean other) {
            // Long.compare avoids the overflow that subtracting two longs could cause.
            return Long.compare(compareNo, other.compareNo);
        }
    }
}
