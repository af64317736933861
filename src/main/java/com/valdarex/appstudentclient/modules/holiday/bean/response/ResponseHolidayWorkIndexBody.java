/*
 * Response holder for a holiday work index: an int code, a message, an untyped total and a nested
 * DataBean. DataBean carries the overall progress: finished and total day counts, an average right
 * point, a finished flag and a list of per-day entries. Each DayViewRspsListBean gives one day's
 * number, submit, total and video view counts, its right point and whether the answer was viewed.
 * Every class only stores values; nothing is computed, checked or defaulted beyond the Java zero
 * values.
 */
package com.valdarex.appstudentclient.modules.holiday.bean.response;

import java.util.List;

public class ResponseHolidayWorkIndexBody {

    private int code;
    private String message;
    private DataBean data;
    /**
     * Declared as Object, so any value can be stored here; callers must check or cast its type
     * before using it.
     */
    private Object total;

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

    public Object getTotal() {
        return total;
    }

    public void setTotal(Object total) {
        this.total = total;
    }

    /**
     * Day counts and rightPointAvg are stored exactly as set; no ratio or average is derived from
     * dayViewRspsList here.
     */
    public static class DataBean {

        private int finishedDayNum;
        /**
         * The accessors for this field are spelled getHolidayworkId and setHolidayworkId, with a
         * lower-case w, so look it up under that spelling.
         */
        private int holidayWorkId;
        private int totalDayNum;
        private double rightPointAvg;
        /**
         * Exposed through isIsFinished and setIsFinished instead of the usual isFinished accessor
         * pair.
         */
        private boolean isFinished;
        /**
         * Left null until setDayViewRspsList is called; the getter returns the same list reference
         * that was stored.
         */
        private List<DayViewRspsListBean> dayViewRspsList;

        public int getHolidayworkId() {
            return holidayWorkId;
        }

        public void setHolidayworkId(int holidayWorkId) {
            this.holidayWorkId = holidayWorkId;
        }

        public boolean isIsFinished() {
            return isFinished;
        }

        public void setIsFinished(boolean isFinished) {
            this.isFinished = isFinished;
        }

        public int getTotalDayNum() {
            return totalDayNum;
        }

        public void setTotalDayNum(int totalDayNum) {
            this.totalDayNum = totalDayNum;
        }

        public int getFinishedDayNum() {
            return finishedDayNum;
        }

        public void setFinishedDayNum(int finishedDayNum) {
            this.finishedDayNum = finishedDayNum;
        }

        public double getRightPointAvg() {
            return rightPointAvg;
        }

        public void setRightPointAvg(double rightPointAvg) {
            this.rightPointAvg = rightPointAvg;
        }

        public List<DayViewRspsListBean> getDayViewRspsList() {
            return dayViewRspsList;
        }

        public void setDayViewRspsList(List<DayViewRspsListBean> dayViewRspsList) {
            this.dayViewRspsList = dayViewRspsList;
        }

        /**
         * One entry per day, holding counts, a right point and a viewed-answer flag exactly as
         * they were set.
         */
        public static class DayViewRspsListBean {

            private int dayNum;
            /**
             * Read through isIsViewAnswer and written through setIsViewAnswer.
             */
            private boolean isViewAnswer;
            private double rightPoint;
            private int submitCount;
            private int totalCount;
            private int videoViewCount;

            public int getDayNum() {
                return dayNum;
            }

            public void setDayNum(int dayNum) {
                this.dayNum = dayNum;
            }

            public int getVideoViewCount() {
                return videoViewCount;
            }

            public void setVideoViewCount(int videoViewCount) {
                this.videoViewCount = videoViewCount;
            }

            public int getSubmitCount() {
                return submitCount;
            }

            public void setSubmitCount(int submitCount) {
                this.submitCount = submitCount;
            }

            public int getTotalCount() {
                return totalCount;
            }

            public void setTotalCount(int totalCount) {
                this.totalCount = totalCount;
            }

            public double getRightPoint() {
                return rightPoint;
            }

            public void setRightPoint(double rightPoint) {
                this.rightPoint = rightPoint;
            }

            public boolean isIsViewAnswer() {
                return isViewAnswer;
            }

            public void setIsViewAnswer(boolean isViewAnswer) {
                this.isViewAnswer = isViewAnswer;
            }
        }
    }
}
