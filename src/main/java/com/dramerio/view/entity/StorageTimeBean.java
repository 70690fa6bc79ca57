/*
 * Serializable time span with start and end text, a week number, and a selection flag the
 * constructor always clears.
 */
package com.dramerio.view.entity;

import java.io.Serializable;

public class StorageTimeBean implements Serializable {
    public String startTime;
    public String endTime;
    public int week;
    public boolean isSelect;
    public StorageTimeBean(String startTime, String endTime, int week) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.week = week;
        this.isSelect = false;
    }
}
