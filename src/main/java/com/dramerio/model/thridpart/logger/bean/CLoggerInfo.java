/*
 * Holds one typed log record whose start and end times are epoch-second strings shifted by
 * LoggerManager's mTimeDifference. The int constructors give both times the same value.
 * updateEndTime moves only the end, so the gap between the two shows how long the record stayed
 * open.
 */
package com.dramerio.model.thridpart.logger.bean;

import com.dramerio.model.thridpart.logger.LoggerManager;

public class CLoggerInfo implements ILoggerInfo {
    private String type;
    public String channel_id;
    public String device_auto_id;
    private String start_time = "";
    private String end_time = "";
    public String mac;

    public CLoggerInfo() {

    }

    public CLoggerInfo(int logTyp, String strChannelId, String deviceAutoId) {
        this(logTyp);
        channel_id = strChannelId;
        device_auto_id = deviceAutoId;
    }

    public CLoggerInfo(int logType) {
        type = String.valueOf(logType);
        // Millis are divided down to whole seconds before the offset is added; 5,500 ms with a
        // difference of 2 gives "7".
        start_time = String.valueOf(System.currentTimeMillis() / 1000 + LoggerManager.getInstance().mTimeDifference);
        end_time = start_time;
    }

    @Override
    public void setType(String strType) {
        type = strType;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public int getLogType() {
        // A type that is not a decimal integer, including the null left by the no-argument
        // constructor, yields 0.
        try {
            return Integer.parseInt(type);
        } catch (Exception e) {
            return 0;
        }

    }

    @Override
    public void setStartTime(String strTime) {
        start_time = strTime;
    }

    @Override
    public String getStartTime() {
        return start_time;
    }

    @Override
    public void setEndTime(String strTime) {
        end_time = strTime;
    }

    @Override
    public String getEndTime() {
        return end_time;
    }

    @Override
    public void updateEndTime() {
        end_time = String.valueOf(System.currentTimeMillis() / 1000 + LoggerManager.getInstance().mTimeDifference);
    }
}
