/*
 * Builds one teacher-side behaviour log line. The nested Content bean collects event details as
 * strings. setContent turns a Content into a map with toMap and then into JSON text through
 * JsonUtils, and keeps only that text. toString joins the inherited LogInfo values and that JSON
 * into a single pipe-separated record of name:value segments, with content always last. Content
 * must be passed to setContent before toString is called for its data to appear. Later changes to
 * the same Content object are not reflected until setContent is called again.
 */
package com.valdarex.baselibrary2.log.entry;

import com.valdarex.baselibrary2.log.LogUtils;
import com.valdarex.baselibrary2.utils.JsonUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * <p>Describe: Teacher 的日志记录</p>
 */
@SuppressWarnings({"rawtypes"})
public class TeacherLog extends LogInfo {

    //用户行为数据
    private String content;

    // Returns the JSON text from the last setContent call that had a non-null argument, or null if
    // there was none.
    public String getContent() {
        return content;
    }

    // Serializes at call time: the Content is converted to a map and then to JSON, so the stored
    // string is a snapshot and the Content object itself is not kept. A null argument is ignored
    // and leaves any earlier value in place rather than clearing it.
    public void setContent(Content content) {
        if (content != null) {
            // mapToJson receives the raw map from toMap. If toMap stopped early on a
            // JSONException, the JSON covers only the fields written before the failure.
            this.content = JsonUtils.mapToJson(content.toMap());
        }
    }

    @Override
    public String toString() {
        // Segments come out in a fixed order. Each directly concatenated segment begins with a
        // pipe, a lowercase name and a colon, except the first, which has no leading pipe; for
        // example a log level of info gives a line starting loglevel:info|createtime:. Seven
        // segments (userrole, netstatus, cid, ctype, number, cururl, position) go through
        // formatEmptyLog, while the rest are appended as-is. content is a String, so if setContent
        // never got a non-null Content the line ends with |content:null.
        return "loglevel:"         + getLogLevel() +
                "|createtime:"     + getCreateTime() +
                formatEmptyLog("userrole"  , getUserRole()) +
                "|userid:"         + getUserId() +
                "|username:"       + getUserName() +
                "|userip:"         + getUserIp() +
                "|sessionid:"      + getSessionId() +
                "|useend:"         + getUseEnd() +
                "|eventtype:"      + getEventType() +
                "|functionname:"   + getFunctionName() +
                "|useragreement:"  + getUserAgreement() +
                formatEmptyLog("netstatus" , getNetStatus()) +
                formatEmptyLog("cid", getCustomerId()) +
                formatEmptyLog("ctype", getCustomerType()) +
                formatEmptyLog("number", getNumber()) +
                formatEmptyLog("cururl", getCurrentUrl()) +
                formatEmptyLog("position", getPosition()) +
                "|advert:"         + getAdvert() +
                "|exampara:"       + getExamParam() +
                "|phonepara:"      + getPhoneParam() +
                "|content:"        + content;
    }

    // Mutable holder of per-event detail values, all kept as strings with no validation. It
    // declares no constructor, so all 26 fields start null until their setters run. toMap gives
    // the form that TeacherLog stores.
    @SuppressWarnings("rawtypes")
    public static class Content implements Serializable {

        //模块名称
        private String moduleName;
        //系统版本
        private String systemVersion;
        //学科名称->当前教材版本
        private String versionNum;
        //网络状态
        private String netWorkState;
        //题型编号
        private String trendsTypeId;
        //题目编号
        private String trendsId;
        //试卷编号
        private String paperId;
        //学科编号
        private String subjectId;
        //学生编号
        private String studentId;
        //学生类型
        private String studentType;
        //从哪个页面进入
        private String fromPage;
        //下载对象
        private String downLoadTarget;
        //手机号
        private String mobile;
        //班牌号
        private String checkPlate;
        //接口名称
        private String execution;
        //贴图编号
        private String flag;
        //第几个维度
        private String dimension;
        //总价格
        private String tolPrice;
        //班级编号
        private String parentId;
        //订单号
        private String orderId;
        //支付渠道
        private String payId;
        //教材名称
        private String textBookName;
        //筛选项
        private String filterItem;
        //题目信息
        private String questionList;
        //下载内容
        private String downLoadContent;
        //笔记本类型
        private String noteBookType;

        public String getModuleName() {
            return moduleName;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public String getSystemVersion() {
            return systemVersion;
        }

        public void setSystemVersion(String systemVersion) {
            this.systemVersion = systemVersion;
        }

        public String getVersionNum() {
            return versionNum;
        }

        public void setVersionNum(String versionNum) {
            this.versionNum = versionNum;
        }

        public String getNetWorkState() {
            return netWorkState;
        }

        public void setNetWorkState(String netWorkState) {
            this.netWorkState = netWorkState;
        }

        public String getTrendsTypeId() {
            return trendsTypeId;
        }

        public void setTrendsTypeId(String trendsTypeId) {
            this.trendsTypeId = trendsTypeId;
        }

        public String getTrendsId() {
            return trendsId;
        }

        public void setTrendsId(String trendsId) {
            this.trendsId = trendsId;
        }

        public String getPaperId() {
            return paperId;
        }

        public void setPaperId(String paperId) {
            this.paperId = paperId;
        }

        /**
         * These accessors are named subjectcId, not after the field subjectId, which matches the
         * key toMap writes. Bean-style tools that derive property names from getters will see
         * subjectcId.
         */
        public String getSubjectcId() {
            return subjectId;
        }

        public void setSubjectcId(String subjectcId) {
            this.subjectId = subjectcId;
        }

        public String getStudentId() {
            return studentId;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

        public String getStudentType() {
            return studentType;
        }

        public void setStudentType(String studentType) {
            this.studentType = studentType;
        }

        public String getFromPage() {
            return fromPage;
        }

        public void setFromPage(String fromPage) {
            this.fromPage = fromPage;
        }

        public String getDownLoadTarget() {
            return downLoadTarget;
        }

        public void setDownLoadTarget(String downLoadTarget) {
            this.downLoadTarget = downLoadTarget;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCheckPlate() {
            return checkPlate;
        }

        public void setCheckPlate(String checkPlate) {
            this.checkPlate = checkPlate;
        }

        public String getExecution() {
            return execution;
        }

        public void setExecution(String execution) {
            this.execution = execution;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getDimension() {
            return dimension;
        }

        public void setDimension(String dimension) {
            this.dimension = dimension;
        }

        /**
         * These accessors are named Tolprice while the field is tolPrice; toMap writes the key
         * tolprice.
         */
        public String getTolprice() {
            return tolPrice;
        }

        public void setTolprice(String tolprice) {
            this.tolPrice = tolprice;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getPayId() {
            return payId;
        }

        public void setPayId(String payId) {
            this.payId = payId;
        }

        public String getTextBookName() {
            return textBookName;
        }

        public void setTextBookName(String textBookName) {
            this.textBookName = textBookName;
        }

        public String getFilterItem() {
            return filterItem;
        }

        public void setFilterItem(String filterItem) {
            this.filterItem = filterItem;
        }

        public String getQuestionList() {
            return questionList;
        }

        public void setQuestionList(String questionList) {
            this.questionList = questionList;
        }

        public String getDownLoadContent() {
            return downLoadContent;
        }

        public void setDownLoadContent(String downLoadContent) {
            this.downLoadContent = downLoadContent;
        }

        public String getNoteBookType() {
            return noteBookType;
        }

        public void setNoteBookType(String noteBookType) {
            this.noteBookType = noteBookType;
        }

        /**
         * Debug form listing all 26 fields in declaration order, with values in single quotes, so
         * unset fields appear as 'null'. This is not the JSON that setContent stores. Its names
         * follow the fields, so subjectId and tolPrice here differ from the keys toMap uses.
         */
        @Override
        public String toString() {
            return "Content{" +
                    "moduleName='" + moduleName + '\'' +
                    ", systemVersion='" + systemVersion + '\'' +
                    ", versionNum='" + versionNum + '\'' +
                    ", netWorkState='" + netWorkState + '\'' +
                    ", trendsTypeId='" + trendsTypeId + '\'' +
                    ", trendsId='" + trendsId + '\'' +
                    ", paperId='" + paperId + '\'' +
                    ", subjectId='" + subjectId + '\'' +
                    ", studentId='" + studentId + '\'' +
                    ", studentType='" + studentType + '\'' +
                    ", fromPage='" + fromPage + '\'' +
                    ", downLoadTarget='" + downLoadTarget + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", checkPlate='" + checkPlate + '\'' +
                    ", execution='" + execution + '\'' +
                    ", flag='" + flag + '\'' +
                    ", dimension='" + dimension + '\'' +
                    ", tolPrice='" + tolPrice + '\'' +
                    ", parentId='" + parentId + '\'' +
                    ", orderId='" + orderId + '\'' +
                    ", payId='" + payId + '\'' +
                    ", textBookName='" + textBookName + '\'' +
                    ", filterItem='" + filterItem + '\'' +
                    ", questionList='" + questionList + '\'' +
                    ", downLoadContent='" + downLoadContent + '\'' +
                    ", noteBookType='" + noteBookType + '\'' +
                    '}';
        }

        /**
         * Returns a fresh raw HashMap on every call, handing each field, its key and the map to
         * formatSetJson in turn. If any call throws JSONException, the remaining fields are
         * skipped and the message is printed through LogUtils. The partly filled map is still
         * returned rather than null, so callers never see the exception.
         */
        public Map toMap() {
            Map map = new HashMap();
            try {
                formatSetJson("moduleName", moduleName, map);
                formatSetJson("systemVersion", systemVersion, map);
                formatSetJson("versionNum", versionNum, map);
                formatSetJson("netWorkState", netWorkState, map);
                // Keys are literal strings, not derived from field names, so three differ from
                // their fields: trendsTypeId is written as trendStypeId, subjectId as subjectcId
                // and tolPrice as tolprice. Changing any key changes the JSON text that TeacherLog
                // records.
                formatSetJson("trendStypeId", trendsTypeId, map);
                formatSetJson("trendsId", trendsId, map);
                formatSetJson("paperId", paperId, map);
                formatSetJson("subjectcId", subjectId, map);
                formatSetJson("studentId", studentId, map);
                formatSetJson("studentType", studentType, map);
                formatSetJson("fromPage", fromPage, map);
                formatSetJson("downLoadTarget", downLoadTarget, map);
                formatSetJson("mobile", mobile, map);
                formatSetJson("checkPlate", checkPlate, map);
                formatSetJson("execution", execution, map);
                formatSetJson("flag", flag, map);
                formatSetJson("dimension", dimension, map);
                formatSetJson("tolprice", tolPrice, map);
                formatSetJson("parentId", parentId, map);
                formatSetJson("orderId", orderId, map);
                formatSetJson("payId", payId, map);
                formatSetJson("textBookName", textBookName, map);
                formatSetJson("filterItem", filterItem, map);
                formatSetJson("questionList", questionList, map);
                formatSetJson("downLoadContent", downLoadContent, map);
                formatSetJson("noteBookType", noteBookType, map);
            } catch (JSONException e) {
                // Only the exception message is kept; the stack trace is dropped.
                LogUtils.print("TeacherLog", "Content is exception:" + e.getMessage());
            }
            return map;
        }
    }
}
