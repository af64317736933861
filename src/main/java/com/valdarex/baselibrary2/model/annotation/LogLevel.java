/*
 * Source-only annotation holding the four log level strings; WARNING maps to the shorter value
 * warn.
 */
package com.valdarex.baselibrary2.model.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>Describe: 日志记录的级别</p>
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LogLevel {
    String DEBUG   = "debug";
    String INFO    = "info";
    String WARNING = "warn";
    String ERROR   = "error";
}
