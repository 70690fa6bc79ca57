/*
 * Builds the absolute endpoint URLs for the repair service. Each getter joins one fixed host with
 * a path from API, then passes that string and the argument "1" to the inherited builderUrl.
 * RepairManager appends a query string to these URLs for its GET calls and posts to them for
 * create and remind.
 */
package com.dramerio.model.thridpart.http.manager.repair;

import com.dramerio.model.thridpart.http.Common;

public class RepairCommon extends Common {
    /**
     * Every path ends in "?", so a caller can append a query string directly, with no separator of
     * its own.
     */
    public static class API {
        static final String exist_url = "/hd-online/repair/exist?";//通过订单号返回工单数据
        static final String create_url = "/hd-online/repair/create?";//创建维修单
        static final String list_url = "/hd-online/repair/list?";//维修列表
        static final String detail_url = "/hd-online/repair/detail?";//维修详情
        static final String remind_url = "/hd-online/repair/remind?";//维修催单
    }

    public static String getExist_url() {
        return builderUrl("http://repair-api.example" + API.exist_url, "1");
    }

    public static String getCreate_url() {
        return builderUrl("http://repair-api.example" + API.create_url, "1");
    }

    public static String getList_url() {
        return builderUrl("http://repair-api.example" + API.list_url, "1");
    }

    public static String getDetail_url() {
        return builderUrl("http://repair-api.example" + API.detail_url, "1");
    }

    public static String getRemind_url() {
        return builderUrl("http://repair-api.example" + API.remind_url, "1");
    }
}
