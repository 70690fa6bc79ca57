/*
 * Lets callers set and read a log record's type and its start and end time strings.
 */
package com.dramerio.model.thridpart.logger.bean;

public interface ILoggerInfo {
    void setType(String strType);
    String getType();
    int getLogType();
    void setStartTime(String strTime);
    String getStartTime();
    void setEndTime(String strTime);
    String getEndTime();
    void updateEndTime();
}
