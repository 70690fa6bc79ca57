/*
 * Builds the full request URLs for two hourly traffic report endpoints by joining a fixed report
 * host to a path and passing the result through the inherited builderUrl; callers append their own
 * query string after the trailing "?".
 */
package com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.traffic;

import com.dramerio.model.thridpart.http.Common;

public class TrafficCommon extends Common {

    public interface API {
        // 每小时客流量汇总数据
        String API_hourl_sum = "/cheliu/store/hourly/sum?";
        // 每小时客流量详细数据（日）
        String API_hourl_detail = "/cheliu/store/hourly/detail?";
    }

    /** 客流量- 每小时客流量汇总数据 */
    public static String requestHourlySum() {
        return builderUrl("https://report-service.platform.example" + API.API_hourl_sum, "1");
    }

    /** 客流量-每小时客流量详细数据（日） */
    public static String requestHourlyDetail() {
        return builderUrl("https://report-service.platform.example" + API.API_hourl_detail, "1");
    }

}
