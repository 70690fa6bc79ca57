/*
 * Serializable bag of public fields passed between screens; ids, counts and times are strings, and
 * isFromWhere is 0 unless the sender sets it.
 */
package com.dramerio.model.thridpart.utils.routebean;

import java.io.Serializable;

/**
 * 顾客（会员）详情页的跳转参数；isFromWhere 表示从哪个页面进入
 */
public class RouteCustomerBean implements Serializable {
    public String user_id;
    public String store_id;
    public String group_name;
    public String arrive_id;
    public String arrive_imgurl;
    public String arrive_num;
    public String arrive_time;
    public String device_auto_id;
    public String channel_id;
    public int isFromWhere;
}
