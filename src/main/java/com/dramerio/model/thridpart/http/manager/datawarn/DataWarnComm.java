/*
 * Builds the two data-warning endpoint URLs from a fixed host and the paths in API, and defines
 * request codes for store, date and type selection.
 */
package com.dramerio.model.thridpart.http.manager.datawarn;

import com.dramerio.model.thridpart.http.Common;

public class DataWarnComm {
    public static final int REQUEST_CODE_SELECT_STORE = 10001;
    public static final int REQUEST_CODE_SELECT_DATE = 10002;
    public static final int REQUEST_CODE_SELECT_TYPE = 10003;

    /**
     * Joins the host and the summary path, which ends in "?", then passes the result with "1" to
     * Common.builderUrl; callers append their query string to what comes back.
     */
    public static String getWarningDataList() {
        StringBuilder sb = new StringBuilder();
        sb.append("https://standard-service.example");
        sb.append(API.warning_summary);
        return Common.builderUrl(sb.toString(), "1");
    }

    public static String getWarningDataListItem() {
        StringBuilder sb = new StringBuilder();
        sb.append("https://standard-service.example");
        sb.append(API.warning_summary_item);
        return Common.builderUrl(sb.toString(), "1");
    }

    public static class API {
        final static String warning_summary = "/warning/summary?";
        final static String warning_summary_item = "/warning/detail?";
    }
}
