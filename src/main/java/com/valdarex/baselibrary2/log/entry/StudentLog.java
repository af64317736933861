/*
 * Builds a student-side analytics log record whose free-form details travel as a single JSON
 * string. A caller fills a nested Content with String values and passes it to setContent.
 * setContent turns the Content into a key map with toMap, then into JSON through
 * JsonUtils.mapToJson, and stores only the resulting text. toString emits the inherited LogInfo
 * fields as "|"-separated "key:value" segments and appends that JSON under "content". Content can
 * also render itself as a "content:{...}" text form that uses the same key strings as toMap, so
 * both key lists have to change together.
 */
package com.valdarex.baselibrary2.log.entry;

import com.valdarex.baselibrary2.log.LogUtils;
import com.valdarex.baselibrary2.utils.JsonUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 日志对象
 *
 */
public class StudentLog extends LogInfo {
    /**
     * Holds the finished JSON text, not the Content object. It stays null until setContent
     * receives a non-null Content, and until then toString prints "|content:null".
     */
    private String content;

    /**
     * Returns the JSON text, or null if setContent has never received a non-null Content.
     */
    public String getContent() {
        return content;
    }

    /**
     * A null argument is ignored and leaves any earlier JSON in place. The JSON is built once,
     * here, so later setter calls on the same Content are not reflected. For example, after
     * c.setModuleName("home"), setContent(c) and then c.setModuleName("list"), the stored text
     * still holds "home" until setContent(c) is called again.
     */
    public void setContent(Content content) {
        if(content != null) {
            this.content = JsonUtils.mapToJson(content.toMap());
        }
    }

    @Override
    public String toString() {
        // The segment order is fixed. loglevel opens the line with no leading "|", and userrole
        // comes right after createtime. advert, exampara, phonepara and content are concatenated
        // raw, so any of them left null prints as "null". content is the final segment and holds
        // the JSON string from setContent, not Content.toString.
        return  "loglevel:" + getLogLevel() +
                "|createtime:" + getCreateTime() +
                formatEmptyLog("userrole", getUserRole()) +
                "|userid:" + getUserId() +
                "|username:" + getUserName() +
                "|userip:" + getUserIp() +
                "|sessionid:" + getSessionId() +
                "|useend:" + getUseEnd() +
                "|eventtype:" + getEventType() +
                "|functionname:" + getFunctionName() +
                "|useragreement:" + getUserAgreement() +
                formatEmptyLog("netstatus", getNetStatus()) +          //网络状态

                formatEmptyLog("cid", getCustomerId()) +                //客户编号
                formatEmptyLog("ctype", getCustomerType()) +            //客户类型
                formatEmptyLog("number", getNumber()) +

                formatEmptyLog("cururl", getCurrentUrl()) +

                formatEmptyLog("position", getPosition()) +                 //点位置
                "|advert:" + getAdvert() +                                 //广告
                "|exampara:" + getExamParam() +                         //试题参数
                "|phonepara:" + getPhoneParam() +                       //手机参数
                "|content:" + content;                                        //参数

    }

    /**
     * A serializable bag of String fields, all null until set, with no validation. Its values
     * reach the log only through toMap, when the object is handed to setContent.
     */
    public static class Content implements Serializable {
        private String systemVersion;    //当前系统版本号
        private String versionNum;       //app本地版本号
        private String netWorkState;     //网络状态
        private String moduleName;       //当前页面的名称
        /**
         * Written under key "trendStypeId" by both toString and toMap.
         */
        private String trendsTypeId;     //动态的类型
        private String trendsId;         //动态的具体id
        private String paperId;          //试卷id
        /**
         * One field with two accessor pairs: getSubjectcId/setSubjectcId and
         * getSubjectId/setSubjectId both read and write this value, which is output under key
         * "subjectcId".
         */
        private String subjectId;       //学科id
        private String studentId;        //学生userId
        private String studentType;      //学生类型

        private String fromPage;         //从哪里进入的页面
        private String downLoadTarget;   //下载的目标
        private String mobile;           //手机
        private String checkPlate;       //手机端选的服务平台
        private String execution;        //执行动作
        private String flag;             //标识
        private String dimension;        //维度
        /**
         * Exposed as getTolprice/setTolprice and output under key "tolprice".
         */
        private String tolPrice;         //总价
        private String parentId;         //家长编号
        private String orderId;          //订单ID
        private String payId;            //支付记录ID
        private String textBookName;    // 错题本名称
        private String filterItem;      //筛选项
        private String questionList;      //题目列表
        private String downLoadContent;      //下载内容
        private String noteBookType;     //错题本类型
        /**
         * This field and the two after it are output under keys "erroruestype", "subjectname" and
         * "downloaderrorcont". Changing one of these keys in toMap but not in toString, or the
         * reverse, makes the two forms disagree.
         */
        private String errorType;       //错题类型
        private String subjectName;     //学科名称
        private String downloadErrorCount;   //下载失败次数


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
         * Shares the subjectId field with getSubjectId further down, so either pair returns the
         * same value.
         */
        public String getSubjectcId() {
            return subjectId;
        }

        public void setSubjectcId(String subjectId) {
            this.subjectId = subjectId;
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
         * Second accessor pair over subjectId; setting through either pair overwrites the value
         * the other returns.
         */
        public String getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public String getErrorType() {
            return errorType;
        }

        public void setErrorType(String errorType) {
            this.errorType = errorType;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public String getDownloadErrorCount() {
            return downloadErrorCount;
        }

        public void setDownloadErrorCount(String downloadErrorCount) {
            this.downloadErrorCount = downloadErrorCount;
        }

        @Override
        public String toString() {
            // Each field goes through formatEmptyLogDot with the same key as toMap, and the result
            // is wrapped in "content:{" and "}". Content is a static nested class with no outer
            // instance, so these unqualified helper calls resolve to static methods.
            // StudentLog.toString does not use this text; it prints the JSON stored by setContent.
            return  "content:{"+
                    formatEmptyLogDot("moduleName", moduleName) +
                    formatEmptyLogDot("systemVersion", systemVersion)+
                    formatEmptyLogDot("versionNum", versionNum)+
                    formatEmptyLogDot("netWorkState", netWorkState)+
                    formatEmptyLogDot("trendStypeId", trendsTypeId)+
                    formatEmptyLogDot("trendsId", trendsId)+
                    formatEmptyLogDot("paperId", paperId)+
                    formatEmptyLogDot("subjectcId", subjectId)+
                    formatEmptyLogDot("studentId", studentId)+
                    formatEmptyLogDot("studentType", studentType)+
                    formatEmptyLogDot("fromPage", fromPage)+
                    formatEmptyLogDot("downLoadTarget", downLoadTarget)+
                    formatEmptyLogDot("mobile", mobile)+
                    formatEmptyLogDot("checkPlate", checkPlate)+
                    formatEmptyLogDot("execution", execution)+
                    formatEmptyLogDot("flag", flag)+
                    formatEmptyLogDot("dimension", dimension)+
                    formatEmptyLogDot("tolprice", tolPrice)+
                    formatEmptyLogDot("parentId", parentId)+
                    formatEmptyLogDot("orderId", orderId)+
                    formatEmptyLogDot("payId", payId)+
                    formatEmptyLogDot("textBookName", textBookName)+
                    formatEmptyLogDot("filterItem", filterItem)+
                    formatEmptyLogDot("questionList", questionList)+
                    formatEmptyLogDot("downLoadContent", downLoadContent)+
                    formatEmptyLogDot("noteBookType", noteBookType)+
                    formatEmptyLogDot("erroruestype", errorType)+
                    formatEmptyLogDot("subjectname", subjectName)+
                    formatEmptyLogDot("downloaderrorcont", downloadErrorCount)+
                    "}";
        }
        /**
         * Returns a raw HashMap, never null, filled by one formatSetJson call per field in a fixed
         * sequence. HashMap keeps no insertion order, so this sequence does not fix the order of
         * entries when the map is iterated.
         */
        public Map toMap() {
            Map map = new HashMap();
            // A single try covers every call. If formatSetJson throws JSONException partway
            // through, the remaining fields are skipped and the partly filled map is still
            // returned, so setContent stores JSON only for the keys written before the failure.
            try {
                formatSetJson("moduleName", moduleName, map);
                formatSetJson("systemVersion", systemVersion, map);
                formatSetJson("versionNum", versionNum, map);
                formatSetJson("netWorkState", netWorkState, map);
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
                formatSetJson("erroruestype", errorType, map);
                formatSetJson("subjectname", subjectName, map);
                formatSetJson("downloaderrorcont", downloadErrorCount, map);
            }catch (JSONException e) {
                // The failure is only logged, under tag "StudentLog", so no JSONException reaches
                // setContent.
                LogUtils.print("StudentLog", "Content is exception:" + e.getMessage());
            }
            return map;
        }
    }
}
