/*
 * Builds and writes structured log lines through SLF4J. Each line is a pipe-separated header from
 * genNormalTemplete (time, stored student, IP, fixed app codes, versionName and fields of the
 * LogMsg). A JSON body from getContent follows, holding system info, the operation and any
 * exception from getLogException. d, i, w and e only pick the SLF4J level, and writeLog does the
 * rest. versionName is written as-is, so it stays empty unless set.
 */
package com.valdarex.appstudentclient.utils;

import com.valdarex.appstudentclient.activitys.AppContext;
import com.valdarex.appstudentclient.beans.LogContent;
import com.valdarex.appstudentclient.beans.LogException;
import com.valdarex.appstudentclient.beans.LogMsg;
import com.valdarex.appstudentclient.beans.LogOperation;
import com.valdarex.appstudentclient.beans.Student;
import com.valdarex.appstudentclient.beans.SystemInfo;
import com.valdarex.appstudentclient.common.LocalData;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LogSystemUtils {

    /**
     * Every line is logged under the AppContext logger name, whatever class calls in.
     */
    private static Logger logger = LoggerFactory.getLogger(AppContext.class);

    private static final String appType= "21";
    private static final String appCategory= "20";
    public static String versionName = "";

    public static final int LOG_LEVEL_ERROR = 0;
    public static final int LOG_LEVEL_INFO = 1;
    public static final int LOG_LEVEL_DEBUG = 2;
    public static final int LOG_LEVEL_WARN = 3;

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own formatter.
     */
    private static final ThreadLocal<SimpleDateFormat> SIMPLE_DATE_FORMAT = new ThreadLocal<SimpleDateFormat>(){
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS");
        }
    };

    private static AppContext appContext;

    public static void init(AppContext mAppContext) {
        appContext = mAppContext;
    }

    public static void d(LogMsg log) {
        writeLog(LOG_LEVEL_DEBUG, log);
    }

    public static void i(LogMsg log) {
        writeLog(LOG_LEVEL_INFO, log);
    }

    public static void w(LogMsg log) {
        writeLog(LOG_LEVEL_WARN, log);
    }

    public static void e(LogMsg log) {
        writeLog(LOG_LEVEL_ERROR, log);
    }

    /**
     * 写日志
     */
    public static void writeLog(int logLevel, LogMsg log) {
        // A null message is dropped, and an unknown level falls to default and logs nothing.
        if (log == null) {
            return;
        }
        switch (logLevel) {
            case LOG_LEVEL_ERROR:
                // Both parts are built before the logger call, so the template, stack lookup and
                // JSON conversion run even when this level is disabled.
                logger.error("{}{}", genNormalTemplete(log),
                        getContent(log.getLogOperation(), getLogException(log.getEx())));
                break;
            case LOG_LEVEL_INFO:
                logger.info("{}{}", genNormalTemplete(log),
                        getContent(log.getLogOperation(), getLogException(log.getEx())));
                break;
            case LOG_LEVEL_DEBUG:
                logger.debug("{}{}", genNormalTemplete(log),
                        getContent(log.getLogOperation(), getLogException(log.getEx())));
                break;
            case LOG_LEVEL_WARN:
                logger.warn("{}{}", genNormalTemplete(log),
                        getContent(log.getLogOperation(), getLogException(log.getEx())));
                break;
            default:
                break;
        }
    }

    public static String genNormalTemplete(LogMsg log) {
        StringBuilder sb = new StringBuilder();
        Student student = LocalData.getStudent();
        // The start time from the message is used when present; otherwise the current time is
        // written.
        if(log.getOperateStartTime()!=null){
            sb.append(SIMPLE_DATE_FORMAT.get().format(new Date(log.getOperateStartTime()))).append("|");
        }else{
            sb.append(SIMPLE_DATE_FORMAT.get().format(new Date())).append("|");
        }
        // Without a stored student, the id and name fields are left empty but keep their
        // separators, so the field positions stay fixed.
        sb.append(student == null ? "" : student.getId()).append("|");
        sb.append(student == null ? "" : student.getName()).append("|");
        sb.append(StringUtils.isEmpty(IPUtils.ipAdress) ? "" : IPUtils.ipAdress).append("|");
        sb.append(appCategory).append("|");
        sb.append(appType).append("|");
        sb.append(versionName).append("|");
        sb.append(log.getModeName()).append("|");
        sb.append(log.getAction()).append("|");
        sb.append(log.getUrl()).append("|");
        sb.append(log.getOperateTimeLine()).append("|");
        sb.append(log.getOperateStatus()).append("|");
        sb.append(log.getOperateSize()).append("|");
        // Every field, including the last, is followed by a pipe, and writeLog appends the JSON
        // body directly after it.
        return sb.toString();
    }

    private static String getContent(LogOperation operation, LogException exception) {
        LogContent content = new LogContent();
        content.setSystemInfo(SystemInfo.getInstance());
        // && binds before ||, so a fresh LogOperation replaces a null operation and also one with
        // null parameters and an empty response.
        if(operation == null || operation.getParameters() == null && StringUtils.isEmpty(operation.getResponse())){
            operation = new LogOperation();
        }
        // 取调用日志方法处的方法名和行号
        StackTraceElement ste = Thread.currentThread().getStackTrace()[4];
        operation.setAction(ste.getMethodName() + "(" + ste.getLineNumber() + ")");
        content.setOperation(operation);
        content.setException(exception);
        return "{message: " + JsonUtils.toJson(content) + "}";
    }

    private static LogException getLogException(Throwable ex) {
        LogException e;
        // A null ex yields null, so the JSON body carries no exception.
        if (ex == null) {
            e = null;
        } else {
            Writer writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            // Only the causes are printed, starting from ex.getCause(); ex itself contributes its
            // message but not its own stack trace.
            Throwable cause = ex.getCause();
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            printWriter.close();
            e = new LogException(ex.getMessage(), writer.toString());
        }
        return e;
    }

}
