/*
 * Response holder for a revise detail: an int code, a message, an untyped total and a nested
 * DataBean. DataBean carries one record's question and student ids, the revise answer text and
 * image, two int revise flags, and many fields declared as Object covering times, maint details,
 * counts and type. Every accessor just reads or writes its field, and nothing is validated or
 * converted. The nested ExtraBean declares no members.
 */
package com.valdarex.appstudentclient.modules.holiday.bean.response;

public class ReviseDetailResponseBody {

    private int code;
    private String message;
    private DataBean data;
    /**
     * Declared as Object, so any value can be stored; getTotal returns it as is and callers must
     * check its type themselves.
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
     * Only id, extra, studentId, examQuestionId, reviseAnswer, reviseAnswerImg, reviseIsConfirm
     * and reviseIsRight have concrete types; all other fields are Object.
     */
    public static class DataBean {

        private int examQuestionId;
        private int studentId;
        private String reviseAnswer;
        private String reviseAnswerImg;
        /**
         * Both this flag and reviseIsRight are ints rather than booleans, so any int value can be
         * stored; the class does not limit the range.
         */
        private int reviseIsConfirm;
        private int reviseIsRight;
        /**
         * The three revise time fields are Object, so they can hold a number, a string or null;
         * getters return whatever value was set without conversion.
         */
        private Object reviseStartTime;
        private Object reviseEndTime;
        private Object reviseSpendTime;
        /**
         * The five maint fields are also Object, so callers must test the runtime type before
         * reading the stored value.
         */
        private Object maintTagIds;
        private Object maintStatus;
        private Object maintLevel;
        private Object maintRemark;
        private Object maintRemarkImg;
        /**
         * Also Object rather than a number, so code that needs a count must convert it itself.
         */
        private Object downloadCount;
        private Object isPuzzleTime;
        /**
         * Left null until setExtra is called; an ExtraBean instance carries no data of its own.
         */
        private ExtraBean extra;
        /**
         * The record's own id, kept separate from examQuestionId and studentId; the class does not
         * relate the three in any way.
         */
        private int id;
        /**
         * Object-typed like the other timestamps, so any runtime type can appear here.
         */
        private Object createTime;
        private Object updateTime;
        /**
         * Object-typed, unlike the int examQuestionId, so it may be null and needs a type check
         * before use.
         */
        private Object jkQuestionId;
        private Object examType;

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
         * Declares no fields or methods, so an instance carries no data.
         */
        public static class ExtraBean {
        }
    }
}
