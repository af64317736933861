/*
 * Response envelope for a holiday work's index: an int code, a message, an untyped total and a
 * nested data object. The data holds finished and total day counts, a finished flag, an average
 * score and a list of per-day entries. Each per-day entry has a day number, a score, an
 * answer-viewed flag, and submit, total and video-view counts. Every member is a plain field
 * behind a getter and setter with no checks or derived values, so each value read back is exactly
 * what was set.
 */
package com.valdarex.appstudentclient.model.holiday;

import java.util.List;

public class ResponseHolidayWorkIndexBody {


    /**
     * code : 1
     * data : {"dayViewRspsList":[],"finishedDayNum":1,"holidayWorkId":1,"isFinished":true,"rightPointAvg":5.0,"totalDayNum":1}
     * message :
     * total : null
     */

    private int code;
    /**
     * Null until setData is called, so callers reading through getData() must check it first.
     */
    private DataBean data;
    private String message;
    /**
     * Typed Object, so any value is kept as-is and callers must cast it; the sample shows null.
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
     * Payload of the index response; nothing here is computed from the per-day list.
     */
    public static class DataBean {
        /**
         * dayViewRspsList : []
         * finishedDayNum : 1
         * holidayWorkId : 1
         * isFinished : true
         * rightPointAvg : 5.0
         * totalDayNum : 1
         */

        private int finishedDayNum;
        private int holidayWorkId;
        /**
         * Read through isIsFinished, a name built by putting is in front of the field name
         * isFinished.
         */
        private boolean isFinished;
        /**
         * Stored on its own; nothing here averages the per-day rightPoint values, so callers
         * supply this value.
         */
        private double rightPointAvg;
        private int totalDayNum;
        /**
         * Not initialized, so it stays null until setDayViewRspsList runs, even though the sample
         * shows an empty array.
         */
        private List<DayViewRspsListBean> dayViewRspsList;

        /**
         * The accessor names spell holidayworkId with a lower-case w, while the field is
         * holidayWorkId; both accessors use that one field.
         */
        public int getHolidayworkId() {
            return holidayWorkId;
        }

        public void setHolidayworkId(int holidayworkId) {
            this.holidayWorkId = holidayworkId;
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
         * One day's entry in the index list; all values are held as set, with no links between
         * them.
         */
        public static class DayViewRspsListBean {

            /**
             * dayNum : 1
             * rightPoint : 2.0
             * isViewAnswer : true
             * submitCount : 2
             * totalCount : 3
             * videoViewCount:1
             */

            private int dayNum;
            private double rightPoint;
            private boolean isViewAnswer;
            /**
             * submitCount and totalCount are stored separately and no check ties them together;
             * the sample has 2 submitted of 3.
             */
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

            /**
             * Boolean getter named isIsViewAnswer after the field isViewAnswer.
             */
            public boolean isIsViewAnswer() {
                return isViewAnswer;
            }

            public void setIsViewAnswer(boolean isViewAnswer) {
                this.isViewAnswer = isViewAnswer;
            }

        }
    }
}
