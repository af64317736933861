/*
 * Holds a process-wide flag that UploadLogService reads to choose compressed, gzip-marked uploads.
 */
package com.valdarex.baselibrary2.log;

public class LogManager {

    private static boolean isCompressed = false;

    public static boolean isCompressed() {
        return isCompressed;
    }

    public static void setIsCompressed(boolean isCompressed) {
        LogManager.isCompressed = isCompressed;
    }
}
