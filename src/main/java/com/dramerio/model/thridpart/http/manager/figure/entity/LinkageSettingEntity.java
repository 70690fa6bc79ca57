package com.dramerio.model.thridpart.http.manager.figure.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

/**
 * link_times holds several codes as one comma-separated string, such as "0,1,2", which must be
 * split before use.
 */
public class LinkageSettingEntity extends BaseEntity {

    public Data data;

    public static class Data{
        public int is_alarm_link;// 是否开启集团门店连动  0未开启  1开启
        public String link_times;// 标签设置  字符串0,1,2,3,4  0 今日  1 昨日  2 2天 3 3天 4 4天
    }
}
