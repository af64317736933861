package com.valdarex.appstudentclient.beans;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 服务器响应结果
 *
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppHttpResult<T> {

    /**
     * 错误类型：int
     */
    public int code;

    /**
     * 错误信息：string
     */
    public String message;

    /**
     * 返回的封装数据
     */
    public T data;

    /**
     * Both SUCCESS and APP_IS_LATEST count as success, so a version check that reports an
     * up-to-date app is not treated as an error. Every other code, including IO_ERROR, returns
     * false.
     */
    public boolean isSuccess() {
        boolean issuc = false;
        switch (code) {
            case Code.SUCCESS:
            case Code.APP_IS_LATEST:
                issuc = true;
                break;

            default:
                break;
        }
        return issuc;
    }


    public int getCode() {
        return code;
    }

    /**
     * The code alone decides isSuccess; message and data are not consulted.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Nothing here checks the payload against the code; it is whatever the server sent.
     */
    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * 专区中遗留的错误类型：
     */
    public static final class Code {
        // 成功
        public static final int SUCCESS = 0;
        // 系统繁忙，此时请开发者稍候再试
        public static final int SYSTEM_BUSY = 1;
        // accessToken 错误或者过期(需要重新登录获得)
        public static final int LOGINFAILED_TOKEN_ERR=4;
        // the request is no accepted data format
        public static final int MICROSERVICE_ERROR=6;
        // the request data is error
        public static final int SYSTEM_5=5;
        // the microservice is no response,maybe is no start
        public static final int SYSTEM_404=404;
        // the microservice is no response,maybe is no start
        public static final int SYSTEM_500=500;
        // the microservice is no response,maybe is no start
        public static final int SYSTEM_ERROR=10;
        // API不支持
        public static final int SYSTEM_API_UNSUPPORT = 9;
        // 密码错误
        public static final int LOGINFAILED_INCORRECT_PWD = 13001;
        // 账户未激活（管理后台录入的账户需要让用户先设置密码完成激活）
        public static final int LOGINFAILED_INACTIVE = 13012;
        // 账户被管理后台禁止登录
        public static final int LOGINFAILED_FORBID = 13013;
        //检查版本是否是最新版
        public static final int APP_IS_LATEST=13201;
        // io错误
        public static final int IO_ERROR = -100;

    }
}
