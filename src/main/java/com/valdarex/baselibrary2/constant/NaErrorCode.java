package com.valdarex.baselibrary2.constant;

/**
 * 错误码
 */
public class NaErrorCode {
    /** 服务端错误 */
    public static final int ERROR_SERVICE = 40001;
    /** 不支持该方法 */
    public static final int ERROR_ACTION = 40002;
    /** 参数解析错误 */
    public static final int ERROR_PARAMS = 40003;
    /** 不支持打电话业务的错误码 */
    public static final int ERROR_NOT_SUPPORT_CALL = 50001;
    /** 不支持录音/记笔记业务的错误码 */
    public static final int ERROR_NOT_SUPPORT_TELEPHONE_NOTE = 50002;
    /** 不支持GPS定位业务的错误码 */
    public static final int ERROR_NOT_SUPPORT_GPS = 50003;
    /** 不支持选择照片业务的错误码 */
    public static final int ERROR_NOT_SUPPORT_PICK_IMAGE = 50004;
    /** 不支持日历行程业务的错误码 */
    public static final int ERROR_NOT_SUPPORT_CALENDAR = 50005;

}
