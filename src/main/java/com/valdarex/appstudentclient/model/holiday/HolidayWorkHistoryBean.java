/*
 * Response envelope for the holiday-work history: a code and a message, plus a list with one entry
 * per holiday work, each holding its id, name, year and month. Both the envelope and its entries
 * implement Serializable, as Java serialization of the whole envelope requires of its nested
 * entries.
 */
package com.valdarex.appstudentclient.model.holiday;

import java.io.Serializable;

/**
 * 假期作业历史
 */
public class HolidayWorkHistoryBean implements Serializable {
    private int code;
    private String message;
    private java.util.List<DataBean> data;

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

    public java.util.List<DataBean> getData() {
        return data;
    }

    public void setData(java.util.List<DataBean> data) {
        this.data = data;
    }

    /**
     * One holiday work; holidayWorkId, year and month are plain ints and stay 0 until they are
     * set.
     */
    public static class DataBean implements Serializable {
        private int holidayWorkId;
        private String name;
        private int year;
        private int month;

        public int getHolidayWorkId() {
            return holidayWorkId;
        }

        public void setHolidayWorkId(int holidayWorkId) {
            this.holidayWorkId = holidayWorkId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }
    }
}
