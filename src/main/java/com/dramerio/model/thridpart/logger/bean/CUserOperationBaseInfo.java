/*
 * Describes one reported operation with formatted start and end times and a finished flag; Gson
 * serializes these fields when LoggerManager uploads a batch. No equals or hashCode is defined, so
 * hash sets tell instances apart by identity.
 */
package com.dramerio.model.thridpart.logger.bean;

public class CUserOperationBaseInfo {
    private String operation;
    private String start_time;
    private String end_time;
    private String mac;
    private int is_finished;

    public CUserOperationBaseInfo(  String strType, String startTime, String endTime) {
        operation = strType;
        start_time = startTime;
        end_time = endTime;
        mac = "";
        // is_finished changes from 0 only through setIs_finished.
        this.is_finished = 0;
    }

    public String getOperation() {
        return operation;
    }

    public int getIs_finished() {
        return is_finished;
    }

    public void setIs_finished(int is_finished) {
        this.is_finished = is_finished;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
