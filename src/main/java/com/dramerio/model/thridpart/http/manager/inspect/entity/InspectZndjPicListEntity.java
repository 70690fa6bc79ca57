/*
 * Holds one page of picture records: DataBean carries the paging fields and items. Each ItemsBean
 * describes one picture with its store, device, channel, model and pic_url, plus a smart_score
 * list of PointXY boxes.
 */
package com.dramerio.model.thridpart.http.manager.inspect.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class InspectZndjPicListEntity extends BaseEntity {

    public DataBean data;

    public static class DataBean {
        public String current_page;
        public String prev_page;
        public String next_page;
        public String current_count;
        public String page_count;
        public String total_count;
        public List<ItemsBean> items;
    }

    public static class ItemsBean {
        /**
         * status is an int, unlike the string fields around it, so it defaults to 0 when absent.
         */
        public int status;
        public String create_time;
        public String pic_url;
        public String plan_id;
        public String title;
        public String alias;
        public String model_name;
        public String ok_status;
        public String model_id;
        public String pic_id;
        public String store_id;
        public String store_name;
        public String channel_id;
        public String device_auto_id;
        public String screenshot_time;
        /**
         * Each PointXY gives x, y, width and height as strings, plus a tableright string.
         */
        public ArrayList<PointXY> smart_score;
        /**
         * True only when ok_status is exactly "1"; a null or any other value yields false without
         * throwing.
         */
        public boolean isHege(){
            return "1".equals(ok_status);
        }
    }

    public static class PointXY {
        public String x;
        public String y;
        public String width;
        public String height;
        public String tableright;
    }
}
