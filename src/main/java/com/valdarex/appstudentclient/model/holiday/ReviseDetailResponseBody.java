/*
 * Response envelope for one revised answer: an int code, a message, an untyped total and a nested
 * data record. The record holds ids, the revised answer text and image path, two int flags, revise
 * timing and several maintenance fields, plus a nested extra type with no fields. Every member is
 * a plain field behind a getter and setter with no checks or conversions. Many fields are typed
 * Object, so callers must cast and null-check what they read.
 */
package com.valdarex.appstudentclient.model.holiday;

public class ReviseDetailResponseBody {

    /**
     * code : 1
     * data : {"createTime":null,"downloadCount":null,"examQuestionId":13175421,"examType":null,"id":7049,"isPuzzleTime":null,"extra":{},"jkQuestionId":null,"maintLevel":null,"maintRemark":null,"maintRemarkImg":null,"maintStatus":null,"maintTagIds":null,"reviseAnswer":"c","reviseAnswerImg":"","reviseEndTime":null,"reviseIsConfirm":0,"reviseIsRight":0,"reviseSpendTime":null,"reviseStartTime":null,"studentId":5064662,"updateTime":null}
     * message :
     * total : null
     */

    private int code;
    /**
     * Null until setData is called, because the nested record is not created here.
     */
    private DataBean data;
    private String message;
    /**
     * Typed Object, so whatever is stored is returned unchanged and needs a cast; the sample shows
     * null.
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
     * Detail record with 22 fields: five ints, two strings, one ExtraBean and 14 Object fields,
     * each of which is null in the sample.
     */
    public static class DataBean {
        /**
         * createTime : null
         * downloadCount : null
         * examQuestionId : 13175421
         * examType : null
         * id : 7049
         * isPuzzleTime : null
         * extra : {}
         * jkQuestionId : null
         * maintLevel : null
         * maintRemark : null
         * maintRemarkImg : null
         * maintStatus : null
         * maintTagIds : null
         * reviseAnswer : c
         * reviseAnswerImg :
         * reviseEndTime : null
         * reviseIsConfirm : 0
         * reviseIsRight : 0
         * reviseSpendTime : null
         * reviseStartTime : null
         * studentId : 5064662
         * updateTime : null
         */

        private Object createTime;
        private Object downloadCount;
        /**
         * Stored as an int, so ids above 2147483647 would not fit; the sample's 13175421 does.
         */
        private int examQuestionId;
        private Object examType;
        /**
         * Record id, 7049 in the sample, held apart from examQuestionId and studentId.
         */
        private int id;
        /**
         * Typed Object rather than boolean, so getIsPuzzleTime returns whatever was stored; the
         * sample shows null.
         */
        private Object isPuzzleTime;
        /**
         * Points to an ExtraBean with no fields, which matches the sample's empty object; it is
         * null unless setExtra is called.
         */
        private ExtraBean extra;
        /**
         * An untyped value distinct from the int examQuestionId; it is null in the sample.
         */
        private Object jkQuestionId;
        /**
         * The five maint fields are untyped Objects with no logic in their accessors, so callers
         * must cast and null-check them.
         */
        private Object maintLevel;
        private Object maintRemark;
        private Object maintRemarkImg;
        private Object maintStatus;
        private Object maintTagIds;
        /**
         * Answer text as sent, the single letter c in the sample; nothing here normalizes its case
         * or checks it against the options.
         */
        private String reviseAnswer;
        private String reviseAnswerImg;
        /**
         * The start, end and spent times are Object fields, so their format is whatever was
         * stored; all are null in the sample.
         */
        private Object reviseEndTime;
        /**
         * reviseIsConfirm and reviseIsRight are int flags, both 0 in the sample; nothing here
         * checks their values or maps them to booleans.
         */
        private int reviseIsConfirm;
        private int reviseIsRight;
        private Object reviseSpendTime;
        private Object reviseStartTime;
        private int studentId;
        private Object updateTime;

        /**
         * The accessors follow a different order from the fields, but each one only reads or
         * writes its own field.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public ExtraBean getExtra() {
            return extra;
        }

        public void setExtra(ExtraBean extra) {
            this.extra = extra;
        }

        public int getStudentId() {
            return studentId;
        }

        public void setStudentId(int studentId) {
            this.studentId = studentId;
        }

        public int getExamQuestionId() {
            return examQuestionId;
        }

        public void setExamQuestionId(int examQuestionId) {
            this.examQuestionId = examQuestionId;
        }

        public String getReviseAnswer() {
            return reviseAnswer;
        }

        public void setReviseAnswer(String reviseAnswer) {
            this.reviseAnswer = reviseAnswer;
        }

        public String getReviseAnswerImg() {
            return reviseAnswerImg;
        }

        public void setReviseAnswerImg(String reviseAnswerImg) {
            this.reviseAnswerImg = reviseAnswerImg;
        }

        public int getReviseIsConfirm() {
            return reviseIsConfirm;
        }

        public void setReviseIsConfirm(int reviseIsConfirm) {
            this.reviseIsConfirm = reviseIsConfirm;
        }

        public int getReviseIsRight() {
            return reviseIsRight;
        }

        public void setReviseIsRight(int reviseIsRight) {
            this.reviseIsRight = reviseIsRight;
        }

        public Object getReviseStartTime() {
            return reviseStartTime;
        }

        public void setReviseStartTime(Object reviseStartTime) {
            this.reviseStartTime = reviseStartTime;
        }

        public Object getReviseEndTime() {
            return reviseEndTime;
        }

        public void setReviseEndTime(Object reviseEndTime) {
            this.reviseEndTime = reviseEndTime;
        }

        public Object getReviseSpendTime() {
            return reviseSpendTime;
        }

        public void setReviseSpendTime(Object reviseSpendTime) {
            this.reviseSpendTime = reviseSpendTime;
        }

        public Object getMaintTagIds() {
            return maintTagIds;
        }

        public void setMaintTagIds(Object maintTagIds) {
            this.maintTagIds = maintTagIds;
        }

        public Object getMaintStatus() {
            return maintStatus;
        }

        public void setMaintStatus(Object maintStatus) {
            this.maintStatus = maintStatus;
        }

        public Object getMaintLevel() {
            return maintLevel;
        }

        public void setMaintLevel(Object maintLevel) {
            this.maintLevel = maintLevel;
        }

        public Object getMaintRemark() {
            return maintRemark;
        }

        public void setMaintRemark(Object maintRemark) {
            this.maintRemark = maintRemark;
        }

        public Object getMaintRemarkImg() {
            return maintRemarkImg;
        }

        public void setMaintRemarkImg(Object maintRemarkImg) {
            this.maintRemarkImg = maintRemarkImg;
        }

        public Object getDownloadCount() {
            return downloadCount;
        }

        public void setDownloadCount(Object downloadCount) {
            this.downloadCount = downloadCount;
        }

        public Object getIsPuzzleTime() {
            return isPuzzleTime;
        }

        public void setIsPuzzleTime(Object isPuzzleTime) {
            this.isPuzzleTime = isPuzzleTime;
        }

        public Object getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }

        public Object getJkQuestionId() {
            return jkQuestionId;
        }

        public void setJkQuestionId(Object jkQuestionId) {
            this.jkQuestionId = jkQuestionId;
        }

        public Object getExamType() {
            return examType;
        }

        public void setExamType(Object examType) {
            this.examType = examType;
        }

        /**
         * Type with no fields, so an extra value holds no data beyond the object itself.
         */
        public static class ExtraBean {
        }
    }
}
