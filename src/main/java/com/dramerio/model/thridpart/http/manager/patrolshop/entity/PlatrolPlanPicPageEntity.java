/*
 * Holds one page of plan pictures: PicPageData gives page numbers and counts as strings, and each
 * PicPageItem describes a picture with its store, model, handling and event state, detection boxes
 * in coordinates and related pictures in atlas. CoordsBean maps the JSON key class, a Java
 * keyword, to classX through Gson's SerializedName.
 */
package com.dramerio.model.thridpart.http.manager.patrolshop.entity;

import com.google.gson.annotations.SerializedName;
import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class PlatrolPlanPicPageEntity extends BaseEntity {

    public PicPageData data;

    public static class PicPageData {
        public String current_page;
        public String next_page;
        public String page_count;
        public String prev_page;
        public String total_count;
        public String current_count;
        public ArrayList<PicPageItem> items;
    }

    public static class PicPageItem {
        public String pic_id;
        public String store_id;
        public String model_id;
        public String model_name;
        public String url;
        public String create_time;
        public String is_main;
        public String handle_status;
        public String last_update_time;
        public String store_name;
        public String plan_type;
        public String plan_id;

        /**
         * index is the only int in the item, so it reads 0 until set.
         */
        public int index;
        public String device_channel;
        public String qualified_status;//	巡检结果 0-不合格 1-合格 2-排除
        public String has_atlas;//是否有图集 0-无 1-有
        public String handle_id;
        public String user_mark;
        public String pic_handle_status;// 巡店-图片处理状态 0-未处理 1-未整改 11-无需整改
        public String main_id;//主图id

        public String event_id;//alarm_id
        public String event_status;//plan状态 0-未接单 1-已接单 2-超时忽略 3-已忽略 4-已处理 9-问题图处理
        public String b_auto_id;//门店id
        public String alias;//给设备添加的别名
        public String collection_id;

        public List<CoordsBean> coordinates;

        public ArrayList<AtlasBean> atlas;
    }

    public static class CoordsBean {
        @SerializedName("class")
        public String classX;
        /**
         * Box position and size are floats here, whereas
         * YouxunPicGroupItemsBean.YouxunPicGroupCoordsBean keeps them as strings.
         */
        public float x;
        public float y;
        public float width;
        public float height;
    }

    /**
     * Each atlas entry carries its own url, create_time, main_id, qualified_status and
     * device_channel, a subset of PicPageItem's fields.
     */
    public static class AtlasBean {
        public String url;
        public String main_id;
        public String create_time;
        public String qualified_status;
        public String device_channel;
    }
}
