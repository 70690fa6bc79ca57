/*
 * Reply for the hourly store-entry report: the shared code and msg plus a list of per-hour counts.
 */
package com.dramerio.model.traffic.http.colum;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

/**
 * 按小时汇总的进店数
 */
public class AnalyzerHourEntity extends BaseEntity {
    private List<AnalyzerHourItem> data;

    public List<AnalyzerHourItem> getData() {
        return data;
    }
}
