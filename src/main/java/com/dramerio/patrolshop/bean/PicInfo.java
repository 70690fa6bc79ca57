/*
 * Plain holder of one picture record's id, screenshot time, url, device and channel ids.
 */
package com.dramerio.patrolshop.bean;

public class PicInfo {
    public String pic_id;
    public String screenshot_time;
    public String url;
    public String device_auto_id;
    public String channel_id;
}
