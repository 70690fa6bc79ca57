/*
 * Pairs a string key with a CLoggerInfo record; both fields are public and can be reassigned
 * freely.
 */
package com.dramerio.model.thridpart.logger;

import com.dramerio.model.thridpart.logger.bean.CLoggerInfo;

public class LoggerInfo {
    public LoggerInfo(String key, CLoggerInfo value) {
        this.key = key;
        this.value = value;
    }

    public String key;
    public CLoggerInfo value;
}
