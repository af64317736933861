/*
 * Receives one log string; LogService uses it to decide whether a failed upload is retried or
 * cached.
 */
package com.valdarex.baselibrary2.log;

public interface LogCallback {
    void callback(String logInfo);
}
