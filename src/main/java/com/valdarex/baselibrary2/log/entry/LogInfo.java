/*
 * Serializable base holding twenty common string fields of a log record, each with a plain getter
 * and setter and null until set. Three protected static helpers let subclasses render fields while
 * skipping empty ones: formatEmptyLog builds bar-prefixed key:value segments, formatEmptyLogDot
 * builds comma-terminated ones, and formatSetJson copies values into a map. All three use
 * TextUtils.isEmpty, so null and empty values are treated alike and a subclass can append every
 * field unconditionally, with unset ones vanishing from the output.
 */
package com.valdarex.baselibrary2.log.entry;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONException;

/**
 * 日志对象的公共字段，子类的toString按"|key:value"拼成一条日志
 */
public class LogInfo implements Serializable {

    private String logLevel;        //日志等级
    private String createTime;      //创建时间
    private String userId;          //用户id
    private String userName;        //用户名
    private String userRole;        //用户角色
    private String userIp;          //用户ip
    private String sessionId;       //会话id
    private String useEnd;          //使用端
    private String eventType;       //事件类型
    private String functionName;    //功能名称
    private String userAgreement;   //用户协议
    private String netStatus;       //网络状态
    private String customerId;      //客户编号
    private String customerType;    //客户类型
    private String number;          //编号
    private String currentUrl;      //当前页面
    private String position;        //点位置
    private String advert;          //广告
    private String examParam;       //试题参数
    private String phoneParam;      //手机参数

    /**
     * @return 值为空时返回空字符串，否则返回"|key:value"
     */
    protected static String formatEmptyLog(String key, String value) {
        // E.g. key "userId" and value "42" give "|userId:42". The leading bar lets segments be
        // appended one after another into a single line, and an unset field adds nothing.
        return TextUtils.isEmpty(value) ? "" : "|" + key + ":" + value;
    }

    /**
     * @return 值为空时返回空字符串，否则返回"key:value,"
     */
    protected static String formatEmptyLogDot(String key, String value) {
        // E.g. key "a" and value "1" give "a:1,", so joined pairs end with a trailing comma after
        // the last one.
        return TextUtils.isEmpty(value) ? "" : key + ":" + value + ",";
    }

    /**
     * 值不为空时放入map
     */
    protected static void formatSetJson(String key, String value, Map map) throws JSONException {
        // An empty value leaves the map untouched rather than adding an empty entry. Callers must
        // still catch or declare the JSONException in the signature.
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }

    public String getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getUserIp() {
        return userIp;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUseEnd() {
        return useEnd;
    }

    public void setUseEnd(String useEnd) {
        this.useEnd = useEnd;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public String getUserAgreement() {
        return userAgreement;
    }

    public void setUserAgreement(String userAgreement) {
        this.userAgreement = userAgreement;
    }

    public String getNetStatus() {
        return netStatus;
    }

    public void setNetStatus(String netStatus) {
        this.netStatus = netStatus;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getAdvert() {
        return advert;
    }

    public void setAdvert(String advert) {
        this.advert = advert;
    }

    public String getExamParam() {
        return examParam;
    }

    public void setExamParam(String examParam) {
        this.examParam = examParam;
    }

    public String getPhoneParam() {
        return phoneParam;
    }

    public void setPhoneParam(String phoneParam) {
        this.phoneParam = phoneParam;
    }
}
