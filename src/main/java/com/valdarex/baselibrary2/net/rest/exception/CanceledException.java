/*
 * Exception for a call that was canceled, always carrying the message "Call is Canceled".
 */
package com.valdarex.baselibrary2.net.rest.exception;

/**
 * 请求关闭的异常
 */
public class CanceledException extends Exception{

    public CanceledException(){
        super("Call is Canceled");
    }
}
