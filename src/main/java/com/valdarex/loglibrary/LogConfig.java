/*
 * Holds static settings shared by the whole logging library: a switch for printing user behavior
 * logs, the upload domain, app category and type strings, and an upload cap. Two enums map event
 * types and log levels to the lowercase codes that their toString returns. The log domain stays
 * null until setDomainLog is called, and LogUploadUtils builds its upload URL from it.
 */
package com.valdarex.loglibrary;

public class LogConfig {
    /**
     * 是否输出用户行为日志
     */
    private static boolean isUserLogPrint = true;

    /**
     * 事件类型
     */
    public enum EventType {
        Register("jk_register"),
        Login("jk_login"),
        Repass("jk_repass"),
        PageView("jk_pageview"),
        Click("jk_click"),
        Download("jk_download"),
        Upload("jk_upload"),
        Edit("jk_edit"),
        Scan("jk_scan"),
        Switch("jk_switch"),
        Screen("jk_screen"),
        Search("jk_search"),
        Recharge("jk_recharge"),
        Order("jk_order"),
        Buy("jk_buy"),
        Pay("jk_pay"),
        Refund("jk_refund"),
        IntoPage("jk_intopage"),
        LeftPage("jk_outpage");

        /**
         * toString returns this code rather than the constant's name, so concatenation yields, for
         * example, "jk_outpage" for LeftPage.
         */
        private final String eventType;

        EventType(String eventType) {
            this.eventType = eventType;
        }

        @Override
        public String toString() {
            return this.eventType;
        }
    }

    /**
     * 日志等级
     */
    public enum LogLevel {
        Info("info"),
        Warn("warn"),
        Debug("debug"),
        Error("error");
        /**
         * As with EventType, toString gives the code, for example "warn" for Warn.
         */
        private final String level;

        LogLevel(String level) {
            this.level = level;
        }

        @Override
        public String toString() {
            return this.level;
        }
    }

    /**
     * 设置是否输出日志
     *
     * @param isPrint 是否输出
     */
    public static void setUserLogPrint(boolean isPrint) {
        isUserLogPrint = isPrint;
    }

    public static boolean isUserLogPrint() {
        return isUserLogPrint;
    }

    /**
     * 日志上传的最大上传次数
     */
    public static final int MAX_UPLOAD_COUNT = 5;

    /**
     * Public and mutable; both values stay null until a caller assigns them.
     */
    public static String appCategory = null;

    public static String appType = null;

    /**
     * 日志上传域名(地址)
     */
    private static String mDomainLog;

    public static String getDomainLog() {
        return mDomainLog;
    }

    /**
     * While the domain is null or empty, LogUploadUtils gets no URL and sends nothing, so logs
     * remain in the local table.
     */
    public static void setDomainLog(String domainLog) {
        mDomainLog = domainLog;
    }
}
