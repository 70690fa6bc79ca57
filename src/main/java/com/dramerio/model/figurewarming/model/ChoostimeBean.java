package com.dramerio.model.figurewarming.model;

import java.io.Serializable;

/**
 * Date range chosen on FigureChooseTimeActivity and passed back as a Serializable extra
 * "chooseTime": time is the preset index (0 today ... 5 custom), dates are yyyy-MM-dd.
 */
public class ChoostimeBean implements Serializable {
    private int time;
    private String startTime;
    private String endTime;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
