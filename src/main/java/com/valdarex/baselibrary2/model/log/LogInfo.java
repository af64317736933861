/*
 * Base record shared by every tracking-log class. It holds the fields common to all events: event
 * type and level, creation time, user, role, session, network, device, app, and page and URL data,
 * all as Strings mapped by fastjson annotations to lower-case JSON keys. Subclasses add
 * event-specific fields and inherit these, so one serialised record carries both. Three alias
 * setters (setEventType, setVersionNum, setSource) write the same fields as setLogEvent,
 * setVersionNumber and setAppChannel and are hidden from fastjson. It implements Serializable, so
 * subclass instances can also go through Java serialisation.
 */
package com.valdarex.baselibrary2.model.log;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 功能描述：埋点信息
 */
public class LogInfo implements Serializable {

    /**
     * 埋点事件
     */
    @JSONField(name = "eventtype")
    private String logEvent;

    /**
     * 埋点事件 日志等级
     */
    @JSONField(name = "loglevel")
    private String logLevel;

    /**
     * The level, like the event type, is free text; nothing here limits it to a fixed set of
     * values.
     */
    public String getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }
    public String getLogEvent() {
        return logEvent;
    }

    public void setLogEvent(String logEvent) {
        this.logEvent = logEvent;
    }

    /**
     * Alias for setLogEvent that writes the same field. The annotation makes fastjson ignore this
     * method, so binding of "eventtype" goes only through the annotated field and its accessors.
     */
    @JSONField(deserialize = false, serialize = false)
    public void setEventType(String logEvent) {
        this.logEvent = logEvent;
    }

    /**
     * 日志生成时间
     */
    @JSONField(name = "createtime")
    private String createTime;

    /**
     * A time held as text; no format is imposed, so the caller's format is what appears under
     * "createtime".
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * 用户Id
     */
    @JSONField(name = "userid")
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 用户名
     */
    @JSONField(name = "username")
    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Role id and name sit next to userId and userName; all four have separate keys: "roleid",
     * "rolename", "userid" and "username".
     */
    @JSONField(name = "roleid")
    private String roleId;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    @JSONField(name = "rolename")
    private String roleName;

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }


    /**
     * Stored as given under "userip"; no address format is checked.
     */
    @JSONField(name = "userip")
    private String userIp;

    public String getUserIp() {
        return userIp;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    /**
     * 登陆标示
     */
    @JSONField(name = "sessionid")
    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * 使用截止时间
     */
    @JSONField(name = "useend")
    private String useEnd;

    public String getUseEnd() {
        return useEnd;
    }

    public void setUseEnd(String useEnd) {
        this.useEnd = useEnd;
    }

    /**
     * 用户协议
     */
    @JSONField(name = "useragreement")
    private String userAgreement;

    public String getUserAgreement() {
        return userAgreement;
    }

    public void setUserAgreement(String userAgreement) {
        this.userAgreement = userAgreement;
    }

    /**
     * 网络状态
     */
    @JSONField(name = "netstatus")
    private String netStatus;

    public String getNetStatus() {
        return netStatus;
    }

    public void setNetStatus(String netStatus) {
        this.netStatus = netStatus;
    }

    /**
     * gps（手机设备定位）
     */
    private String position;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * position and lnglat have no annotation, so they appear in JSON under their own names; both
     * are free text and are not parsed here.
     */
    private String lnglat;

    public String getLnglat() {
        return lnglat;
    }

    public void setLnglat(String lnglat) {
        this.lnglat = lnglat;
    }

    /**
     * 当前页面
     */
    @JSONField(name = "pagename")
    private String pageName;

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * 注意参考CommDefinePageTag
     */
    @JSONField(name = "pagenamenumber")
    private String pageNameNumber;

    public String getPageNameNumber() {
        return pageNameNumber;
    }

    public void setPageNameNumber(String pageNameNumber) {
        this.pageNameNumber = pageNameNumber;
    }

    /**
     * 跳转至目标页面
     */
    @JSONField(name = "fromurl")
    private String fromUrl;


    public String getFromUrl() {
        return fromUrl;
    }

    public void setFromUrl(String fromUrl) {
        this.fromUrl = fromUrl;
    }

    /**
     * 点击事件发生前页面地址
     */
    @JSONField(name = "cururl")
    private String curUrl;

    public String getCurUrl() {
        return curUrl;
    }

    public void setCurUrl(String curUrl) {
        this.curUrl = curUrl;
    }


    /**
     * The key "versionnum" differs from the field name versionNumber; setVersionNum below is a
     * second way to set the same field.
     */
    @JSONField(name = "versionnum")
    private String versionNumber;

    public String getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }

    /**
     * Writes the same field as setVersionNumber. It is hidden from fastjson so that only the
     * field's annotation decides how "versionnum" is bound.
     */
    @JSONField(deserialize = false, serialize = false)
    public void setVersionNum(String versionNumber) {
        this.versionNumber = versionNumber;
    }

    /**
     * 手机网络类型  WIFI、4G、3G、2G
     */
    @JSONField(name = "networktype")
    private String networkType;

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    /**
     * 手机号码
     */
    private String mobile;

    /**
     * mobile and imei carry no annotation, so their keys are "mobile" and "imei".
     */
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * 手机版本
     */
    @JSONField(name = "phoneversion")
    private String phoneVersion;

    public String getPhoneVersion() {
        return phoneVersion;
    }

    public void setPhoneVersion(String phoneVersion) {
        this.phoneVersion = phoneVersion;
    }

    /**
     * 设备标识
     */
    private String imei;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    /**
     * app 标志
     * app key
     */
    @JSONField(name = "appkey")
    private String appKey;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * 渠道来源码
     */
    @JSONField(name = "source")
    private String appChannel;

    /**
     * The field is appChannel but its JSON key is "source", so JSON consumers see "source", not
     * "appChannel".
     */
    public String getAppChannel() {
        return appChannel;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    /**
     * Alias for setAppChannel. Without the annotation fastjson could take this setter as a
     * "source" property, the key appChannel already uses; with it, the field stays the only
     * binding.
     */
    @JSONField(deserialize = false, serialize = false)
    public void setSource(String appChannel) {
        this.appChannel = appChannel;
    }

    /**
     * URL holds the key string "key_upload_url", not an address itself; code that stores or reads
     * the upload address under that key should use this constant.
     */
    public static final class Key {
        /**
         * 埋点信息 上传地址
         */
        public static final String URL = "key_upload_url";
    }
}
