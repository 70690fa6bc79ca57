/*
 * Holds the captured pictures of a plan; each PicsListInfo ties a picture id and URL to its plan,
 * store, property, channel and device, with both a creation time and a screenshot time. Fields are
 * strings read through getters, and the inner class is non-static.
 */
package com.dramerio.model.patrolsysplan.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

/**
 * /plan/pic_list 返回的计划抓拍图片列表
 */
public class PicsListEntity extends BaseEntity {
    /**
     * Null until set, since nothing here creates the list, so a missing list and an empty one are
     * different cases.
     */
    private List<PicsListInfo> data;

    public List<PicsListInfo> getData() {
        return data;
    }

    public class PicsListInfo {
        private String id;
        private String pic_id;
        private String plan_id;
        private String store_id;
        private String property_id;
        private String channel_id;
        private String device_auto_id;
        private String pic_url;
        private String create_time;
        private String screenshot_time;

        public String getId() {
            return id;
        }

        public String getPic_id() {
            return pic_id;
        }

        public String getPlan_id() {
            return plan_id;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getProperty_id() {
            return property_id;
        }

        public String getChannel_id() {
            return channel_id;
        }

        public String getDevice_auto_id() {
            return device_auto_id;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getScreenshot_time() {
            return screenshot_time;
        }
    }
}
