/*
 * One row of per-date traffic and sales statistics for a store or group, which also carries the
 * paging fields of the list it came in. Every value, rates included, is a string.
 */
package com.dramerio.model.membermanage.http.entity;

public class FaceXfDetailBean {
    public String date;
    public String store_id;
    public String group_name;
    public String conversion_rate;
    public String all; //来客量
    public String allcount;
    public String joint_rate;
    public String pct;
    public String trade_count; //交易单数
    public String commodity_count; //商品销量
    public String total_account; //总销售额
    public String commodity_type_count;
    public String current_cursor;
    public String count;
    public String next_cursor;
    public String page;
    public String limit;
    public String trade_ids;
}
