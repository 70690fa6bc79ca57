/*
 * Builds the full request URLs used by PassengerManager. Each static method joins one of the path
 * constants in API to a base host, then passes the result and the value "1" to the inherited
 * builderUrl. The first five methods use the report-service host and the last five use the
 * standard-service host.
 */
package com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.passenger;

import com.dramerio.model.thridpart.http.Common;

public class PassengerCommon extends Common {
    /**
     * Every path ends in "?" or "&", ready for query parameters to follow. The first three paths
     * also fix visdevice=1 ahead of any parameters a caller adds.
     */
    public interface API {
        String API_entry_device_list = "/keliu/entry/device/all?visdevice=1&";
        String API_hourl_sum = "/keliu/store/hourly/sum?visdevice=1&";
        String API_hourl_detail = "/keliu/store/hourly/detail?visdevice=1&";
        String pos_trade_statistic_edit = "/trade/statistic/edit?";
        String keliuSort = "/keliu/store/sort?";
        String keliu_weather = "/common/weather/store?";
        String keliu_weatherHour = "/common/weather/hourly/store?";
        String keliuStatisticsAllDate = "/keliu/statistic/daily/summary?";
        String keliuStatisticsAllStore = "/keliu/statistic/store/summary?";
        String keliuFestival = "/common/festival/all?";
    }

    public static String requestEntryDevices() {
        return builderUrl("https://report-service.example" + API.API_entry_device_list, "1");
    }

    public static String requestHourlySum() {
        return builderUrl("https://report-service.example" + API.API_hourl_sum, "1");
    }

    public static String requestHourlyDetail() {
        return builderUrl("https://report-service.example" + API.API_hourl_detail, "1");
    }

    public static String pos_trade_statistic_edit() {
        return builderUrl("https://report-service.example" + API.pos_trade_statistic_edit, "1");
    }

    public static String keliuSort() {
        return builderUrl("https://report-service.example" + API.keliuSort, "1");
    }

    public static String keliu_weather() {
        // This method and the four after it target standard-service rather than report-service, so
        // moving a path from one group to the other also means changing its host string.
        return builderUrl("https://standard-service.example" + API.keliu_weather, "1");
    }

    public static String keliu_weatherHour() {
        return builderUrl("https://standard-service.example" + API.keliu_weatherHour, "1");
    }

    public static String keliuStatisticsAllDate() {
        return builderUrl("https://standard-service.example" + API.keliuStatisticsAllDate, "1");
    }

    public static String keliuStatisticsAllStore() {
        return builderUrl("https://standard-service.example" + API.keliuStatisticsAllStore, "1");
    }

    public static String keliuFestival() {
        return builderUrl("https://standard-service.example" + API.keliuFestival, "1");
    }
}
