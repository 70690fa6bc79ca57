/*
 * Holds one page of picture records: DataBean carries the paging fields and items. Each ItemsBean
 * describes one screenshot with its store, device, channel, scores and pic_url, plus a list of
 * ModueItemBean entries. Every nested type implements Serializable, while the outer entity does
 * not declare it.
 */
package com.dramerio.model.thridpart.http.manager.inspect.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InspectPtdjPicListEntity extends BaseEntity {

    public DataBean data;

    public static class DataBean implements Serializable {
        public String current_page;
        /**
         * prev_page is untyped here, while the other paging fields are strings.
         */
        public Object prev_page;
        public String next_page;
        public String current_count;
        public String page_count;
        public String total_count;
        public List<ItemsBean> items;
    }

    public static class ItemsBean implements Serializable {
        public String id;
        public String plan_id;
        public String title;
        public String store_id;
        public String store_name;
        public String device_auto_id;
        public String channel_id;
        public String item_name;
        public String screenshot_time;
        public String remark;
        public String status;
        public String real_name;
        public String last_update_time;
        public String handle_time;
        public String pic_url;
        public String user_name;
        public String ok_status;
        public String alias;
        public String value_type;
        public String score;
        public String total_score;
        public ArrayList<ModueItemBean> items;

        /**
         * True only when ok_status is exactly "1". Calling equals on the literal means a null
         * ok_status yields false instead of throwing.
         */
        public boolean isHege() {
            return "1".equals(ok_status);
        }
        /**
         * True only when ok_status is exactly "2". For example, ok_status "2" gives isIgnore true
         * and isHege false, and any other value, including null, makes both false.
         */
        public boolean isIgnore() {
            return "2".equals(ok_status);
        }
        /**
         * Reads status rather than ok_status, so it is independent of the two checks above and is
         * true only for "1".
         */
        public boolean isChuli(){
            return "1".equals(status);
        }
    }

    /**
     * Each entry ties an item_id and item_name to a category_id and a template_id.
     */
    public static class ModueItemBean implements Serializable {
        public String item_id;
        public String category_id;
        public String template_id;
        public String item_name;
    }
}
