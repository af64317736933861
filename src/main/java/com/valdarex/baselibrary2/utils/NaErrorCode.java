/*
 * Holds integer error codes as public constants. The 4000x values cover service, action and
 * parameter errors, and the 5000x values signal that a device feature such as calling, location,
 * image picking or calendar is unsupported.
 */
package com.valdarex.baselibrary2.utils;

public class NaErrorCode {
    /*服务异常*/
    public final static int ERROR_SERVICE = 40001;
    /*操作异常*/
    public final static int ERROR_ACTION = 40002;
    /*不合法的参数*/
    public final static int ERROR_PARAMS = 40003;
    /*不支持拨打电话*/
    public final static int ERROR_NOT_SUPPORT_CALL = 50001;
    /*不支持电话记事本功能*/
    public final static int ERROR_NOT_SUPPORT_TELEPHONE_NOTE = 50002;
    /*不支持定位功能*/
    public final static int ERROR_NOT_SUPPORT_GPS = 50003;
    /*不支持选择图片功能*/
    public final static int ERROR_NOT_SUPPORT_PICK_IMAGE = 50004;
    /*不支持日历功能*/
    public final static int ERROR_NOT_SUPPORT_CALENDAR = 50005;

}
