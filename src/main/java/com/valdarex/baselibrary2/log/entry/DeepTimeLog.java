/*
 * Carries one analytics log record made of the fields inherited from LogInfo plus device, app
 * version, network, module, page, advertisement and study-item identifiers, each held as a String
 * and filled through plain setters. toString is the only method with logic. It joins inherited
 * getters and this class's fields, in a fixed order, into one line of "key:value" segments
 * separated by "|". Segments built by direct concatenation print an unset field as the text
 * "null", while the rest go through the inherited formatEmptyLog helper. Nothing is cached, so
 * toString always reflects the setters called before it.
 */
package com.valdarex.baselibrary2.log.entry;

/**
 * 日志对象
 *
 */
public class DeepTimeLog extends LogInfo {
    /**
     * Printed raw in toString under key "mobile", right after userip, so leaving it unset yields
     * "|mobile:null".
     */
    private String mobile;
    /**
     * Kept as text and never parsed here; toString hands both time values to formatEmptyLog under
     * keys "dpstarttime" and "dpendtime", with the start before the end.
     */
    private String dpEndTime;
    private String dpStartTime;
    /**
     * The explicit null initializers below give the same value Java gives an unset field, so these
     * fields behave exactly like the uninitialized ones around them.
     */
    private String systemVersion = null;    //当前系统版本号
    private String versionNum = null;       //app本地版本号
    private String networkType = null;      //当前网络状态
    private String moduleName = null;       //app 模块名称
    private String fromPage = null;         //从哪里进入的页面
    private String checkPlate = null;       //服务平台类型
    private String phoneVersion = null;     //手机类型
    /**
     * Written to the log under key "imei", not under its field name.
     */
    private String phoneIdentity = null;    //手机标识（imei）
    private String appKey = null;           //埋点key名称统计数据
    private String adId = null;             //广告id
    private String adTitle = null;          //广告名称
    private String adPosition = null;       //广告位置
    private String pageName = null;         //页面名称
    /**
     * The five IDs from here down are the last five segments of toString, and each is written only
     * through formatEmptyLog.
     */
    private String questionId;              //题库ID
    private String subjectId;               //学科ID
    private String examId;                  //试卷ID
    private String billId;                  //错题本Id
    private String homeWorkId;              //作业ID

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDpEndTime() {
        return dpEndTime;
    }

    public void setDpEndTime(String dpEndTime) {
        this.dpEndTime = dpEndTime;
    }

    public String getDpStartTime() {
        return dpStartTime;
    }

    public void setDpStartTime(String dpStartTime) {
        this.dpStartTime = dpStartTime;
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

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getFromPage() {
        return fromPage;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public String getCheckPlate() {
        return checkPlate;
    }

    public void setCheckPlate(String checkPlate) {
        this.checkPlate = checkPlate;
    }

    public String getPhoneVersion() {
        return phoneVersion;
    }

    public void setPhoneVersion(String phoneVersion) {
        this.phoneVersion = phoneVersion;
    }

    public String getPhoneIdentity() {
        return phoneIdentity;
    }

    public void setPhoneIdentity(String phoneIdentity) {
        this.phoneIdentity = phoneIdentity;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
    }

    /**
     * toString reads this value and the five study IDs below through their getters instead of the
     * fields, so a subclass that overrides any of these getters changes what is logged.
     */
    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getHomeWorkId() {
        return homeWorkId;
    }

    public void setHomeWorkId(String homeWorkId) {
        this.homeWorkId = homeWorkId;
    }

    @Override
    public String toString() {
        // The segment order is the log line's layout. The line opens with "loglevel:" and no
        // leading "|", and userrole sits between username and userip. Output keys often differ
        // from field names: questionId is written as "iid", examId as "paperid", billId as "ibill"
        // and homeWorkId as "hwid". Example: with mobile set to "1380" and systemVersion unset,
        // the text contains "|mobile:1380" and later "|systemversion:null".
        return  "loglevel:" + getLogLevel() +
                "|createtime:" + getCreateTime() +
                "|userid:" + getUserId() +
                "|username:" + getUserName() +
                formatEmptyLog("userrole", getUserRole()) +
                "|userip:" + getUserIp() +
                "|mobile:" + mobile +
                "|sessionid:" + getSessionId() +
                "|useend:" + getUseEnd() +
                "|eventtype:" + getEventType() +
                "|functionname:" + getFunctionName() +
                "|useragreement:" + getUserAgreement() +
                "|netstatus:" + getNetStatus() +                                    //网络状态
                formatEmptyLog("number", getNumber()) +
                "|cururl:" + getCurrentUrl() +
                formatEmptyLog("pagename", getPageName()) +
                "|position:" + getPosition() +
                formatEmptyLog("dpstarttime", dpStartTime) +
                formatEmptyLog("dpendtime", dpEndTime) +
                "|systemversion:" + systemVersion +
                "|versionnum:" + versionNum +                           //app版本号
                "|networktype:" + networkType +                         //当前网络状态
                "|modulename:" + moduleName +                           //app 模块名称
                "|frompage:" + fromPage +                               //从哪里进入的页面
                "|checkplate:" + checkPlate +                         //服务平台类型
                "|phoneversion:" + phoneVersion +                       //手机类型
                "|imei:" + phoneIdentity +                              //手机标识（imei）
                "|appkey:" + appKey +                                   //埋点key名称统计数据
                formatEmptyLog("adid", adId) +                      //广告id
                formatEmptyLog("adtitle", adTitle) +                      //广告名称
                formatEmptyLog("cid", getCustomerId()) +                //客户编号
                formatEmptyLog("ctype", getCustomerType()) +            //客户类型
                formatEmptyLog("adposition", adPosition) +                //广告位置
                formatEmptyLog("iid", getQuestionId()) +              //题库iD
                formatEmptyLog("subjectid", getSubjectId()) +        //学科ID
                formatEmptyLog("paperid", getExamId()) +              //试卷ID
                formatEmptyLog("ibill", getBillId()) +                //错题本Id
                formatEmptyLog("hwid", getHomeWorkId());               //作业ID
    }
}
