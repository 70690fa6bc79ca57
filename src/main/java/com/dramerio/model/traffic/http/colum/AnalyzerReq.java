/*
 * Public query fields for the hourly reports; the field names are used as the parameter names.
 */
package com.dramerio.model.traffic.http.colum;

/**
 * 小时报表的查询参数；HttpUrlBuilder把每个非空字段按字段名加到请求里
 */
public class AnalyzerReq {
    public String store_ids;
    public String start_time;
    public String end_time;
}
