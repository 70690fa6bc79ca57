/*
 * Shape of a device cloud storage settings reply. Every field is a String, even numeric codes, so
 * compare type or voice with strings such as "1". setDeviceCloudUrl sends cycle, type and voice as
 * ints.
 */
package com.dramerio.model.thridpart.http.manager.university.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class CloudInfoEntity extends BaseEntity {
    public CloudInfoData data;

    public class CloudInfoData{
	    public String id;
	    public String device_auto_id;
	    public String channel_id;
	    public String b_auto_id;
	    /**
	     * 开始时间
	     */
	    public String start_time;
	    /**
	     * 结束时间
	     */
	    public String end_time;
	    /**
	     * 保存天数
	     */
	    public String cycle;
	    /**
	     * 云存储类型 0连续云存储,1事件云存储,2移动侦测,3人形检测,4智慧播报,5无感存储
	     */
	    public String type;
	    /**
	     * 是否开启声音 1是,0否
	     */
	    public String voice;
	    /**
	     * 创建时间
	     */
	    public String create_time;
	    /**
	     * 最后更新时间
	     */
	    public String last_update_time;
    };
}
