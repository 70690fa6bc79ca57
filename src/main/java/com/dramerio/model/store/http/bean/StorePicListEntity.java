/*
 * Response entity for store screenshots grouped at two levels. Each StorePicList pairs a time
 * string with a content list of StorePicListItem. Each item names one picture by id and path,
 * along with the store, device and channel keys it carries. Nothing is parsed or sorted here.
 */
package com.dramerio.model.store.http.bean;

import com.dramerio.model.thridpart.volley.BaseEntity;
import java.util.List;

/**
 * 门店截图，按日期分组
 */
public class StorePicListEntity extends BaseEntity {
    public List<StorePicList> data;

    public List<StorePicList> getData() {
        return data;
    }

    public static class StorePicList {
        public String time;
        /**
         * content is a nested list, so a full walk loops over the groups and then over each
         * group's items. It is null if unset.
         */
        public List<StorePicListItem> content;

        public String getTime() {
            return time;
        }

        public List<StorePicListItem> getContent() {
            return content;
        }
    }

    public static class StorePicListItem {
        public String pic_id;
        public String pic_path;
        public String capacity;
        public String create_time;
        public String store_id;
        /**
         * StoreCameraChannel carries the same device_auto_id and channel_id keys.
         */
        public String device_auto_id;
        public String channel_id;
        public String property_id;
        public String user_id;
        public String visit_time;

        public String getPic_id() {
            return pic_id;
        }

        public String getPic_path() {
            return pic_path;
        }

        public String getCapacity() {
            return capacity;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getDevice_auto_id() {
            return device_auto_id;
        }

        public String getChannel_id() {
            return channel_id;
        }

        public String getProperty_id() {
            return property_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getVisit_time() {
            return visit_time;
        }
    }
}
