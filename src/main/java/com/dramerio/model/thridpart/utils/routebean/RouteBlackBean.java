/*
 * Serializable bag of public fields, so the whole set can be put into an Intent or Bundle as one
 * extra. Ids, counts and times are all held as strings; unset fields stay null, and the boolean
 * defaults to false.
 */
package com.dramerio.model.thridpart.utils.routebean;

import java.io.Serializable;

/**
 * 黑名单、重点人员到店提醒（推送）及其详情页的跳转参数
 */
public class RouteBlackBean implements Serializable {
    public String type;
    public String sub_type;
    public String widget_id;
    public String text;
    public String[] images;
    public String arrive_imgurl;
    public String arrive_num;
    public String mark;
    public String group_name;
    public String alias;
    public String arrive_time;
    public String user_id;
    public String store_id;
    public String deviceSN;
    public String device_auto_id;
    public String channel_id;
    public boolean isFromCustomerBlackList;
}
