/*
 * A Serializable record of one store arrival: person name, arrival time, current and next cursor,
 * visit count, totals, image, identity fields, and store, device and channel ids. Every field is a
 * String.
 */
package com.dramerio.model.membermanage.bean;

import java.io.Serializable;

/**
 * 门店记录对象
 */
public class StoreRecordBean implements Serializable {
    public String realname;
    public String arrive_time;//到店时间
    public String current_cursor;
    public String next_cursor;
    public String arrive_num;//到店次数
    public String allcount;//总数量
    public String imgurl;//头像
    public String sex;
    public String isvip;
    public String alias;

    public String user_id;

    public String store_id;//门店id
    public String group_name;//门店名称

    public String device_auto_id;
    public String device_id;
    public String channel_id;
}
