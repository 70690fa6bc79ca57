/*
 * Holds a titled pair of totals: one period and the period before it.
 */
package com.dramerio.model.traffic.utils;

import com.dramerio.model.thridpart.http.manager.traffic.entity.TrafficTotalResponse;

public class CompareData {
    public String title;
    public TrafficTotalResponse.Total curr;   //该时间段数据
    public TrafficTotalResponse.Total pre;    //前一个时间段数据
}
