/*
 * Serializable holder for one event's strings, status, choice flag and two TreeBean lists; its
 * only logic is the constructor's defaults.
 */
package com.dramerio.evaluation.bean;

import com.dramerio.model.view.treeview.bean.TreeBean;

import java.io.Serializable;
import java.util.ArrayList;

public class KpEventBean implements Serializable {
    public String id;
    public String name;
    public String address;
    public String time;
    public String score;
    public String remark;
    public String picUrl;
    public String priority;
    public String event_type;
    public String event_description;
    public String user_ids;
    public String property_ids;
    public String total_score;
    public String scoreJson;
    public String pic_info;
    public String value_type;

    public int status;
    /**
     * Both TreeBean lists start null, so code reading them must assign or check them first.
     */
    public ArrayList<TreeBean> treeBeen;
    public ArrayList<TreeBean> treeGzrBeen;

    public boolean isChoose;

    /**
     * Every new instance starts with priority "2" and event_type "11"; all other fields stay null,
     * 0 or false.
     */
    public KpEventBean() {
        priority = "2";
        event_type = String.valueOf(11);
    }

    public static class Pic_info {
        public String device_auto_id;
        public String channel_id;
        public String screenshot_time;
        public String url;
        public String pic_id;
        public String video_url;
    }
}
