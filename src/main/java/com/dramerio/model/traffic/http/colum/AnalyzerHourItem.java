/*
 * One hourly data point as Gson fills it; both hour and enter_count are kept as the strings the
 * server sent.
 */
package com.dramerio.model.traffic.http.colum;

/**
 * 一个小时的进店数
 */
public class AnalyzerHourItem {
    private String hour;
    private String enter_count;

    public String getHour() {
        return hour;
    }

    public String getEnter_count() {
        return enter_count;
    }
}
