/*
 * Describes one picture, shared by several entities: device, model, store and time fields, a
 * handle with scoring and handling state, detection boxes in coords, and related pictures in
 * atlas. has_atlas is private, so within code hasAtlas() is its only reader and setCanAtlas() its
 * only writer.
 */
package com.dramerio.model.thridpart.http.manager.patrolshop.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class YouxunPicGroupItemsBean {
    public String url;
    public String device_id;
    public String channel_id;
    public String play_start_time;
    public String start_time;
    public String end_time;
    public String model_id;
    public String model_name;
    public String device_sn;
    public String pic_id;
    public String id;
    public String alarm_desc;
    public String store_id;
    public String store_name;
    public String screenshot_time;
    public String main_id;
    public YouxunPicGroupHandleBean handle;
    public String alias;
    public List<YouxunPicGroupCoordsBean> coords;//点信息 哪一个类型的点

    private String has_atlas;//  0 无图集 1 有图集
    public String plan_type;
    public List<YouxunPicGroupItemsBean> atlas;//如果是巡检 那么会有这个

    public static class YXMessageDevice {
        public String device_auto_id;
        public String channel_id;
        public String pic_id;
    }

    public static class YouxunPicGroupHandleBean {
        public String handle_status; //巡店-状态 0-未检查 1-已拍照 2-已检查 9-问题图处理 告警-0未接单, 1-已接单，2-超时忽略 3-已忽略 4-已处理
        public String score;
        public String full_score;
        public String value_type;// 打分类型 0-满分模式 1-判断模式
        public String pic_handle_status;// 巡店-图片处理状态 0-未处理 1-未整改 11-无需整改
    }

    public static class YouxunPicGroupCoordsBean {
        /**
         * Maps the JSON key class, a Java keyword, to coordsclass; x, y, width and height stay
         * strings and need parsing before drawing.
         */
        @SerializedName("class")
        public String coordsclass;
        public String x;
        public String y;
        public String width;
        public String height;
    }


    public boolean hasAtlas() {

        // Needs all three: has_atlas "1", a non-null atlas and at least one entry; for example
        // has_atlas "1" with an empty atlas gives false.
        if ("1".equals(has_atlas) && atlas != null && !atlas.isEmpty()) {
            return true;
        }
        return false;

    }

    /**
     * Sets only the flag; hasAtlas() still returns false until atlas holds an entry.
     */
    public void setCanAtlas() {
        has_atlas = "1";
    }
}
