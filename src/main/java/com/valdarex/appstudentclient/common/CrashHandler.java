/*
 * Installs one shared handler as the default for uncaught exceptions. It logs each crash as an
 * error LogMsg, then passes the exception on to whatever handler was installed before it.
 */
package com.valdarex.appstudentclient.common;

import com.valdarex.appstudentclient.beans.LogMsg;
import com.valdarex.appstudentclient.utils.LogSystemUtils;

/**
 * 未捕获异常处理：先把异常写进错误日志，再交给原来的处理器。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init() {
        // The earlier handler must be saved before it is replaced, or crashes could no longer be
        // forwarded to it. Call init once: a second call would save this handler as its own
        // predecessor.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogMsg logMsg = new LogMsg("程序崩溃", "未捕获的异常");
        logMsg.setEx(ex);
        LogSystemUtils.e(logMsg);
        // If there was no earlier handler, the crash is only logged.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
