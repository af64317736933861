/*
 * Four log levels whose toString gives a lowercase level word instead of the constant name, e.g.
 * Warn prints as "warn" while name() stays "Warn".
 */
package com.valdarex.baselibrary2.log.enums;

/**
 * <p>Describe: 日志等级，toString为上传的等级字符串</p>
 */
public enum LogLevel {
    Info("info"),
    Warn("warn"),
    Debug("debug"),
    Error("error");

    private final String level;

    LogLevel(String level) {
        this.level = level;
    }

    @Override
    public String toString() {
        return level;
    }
}
