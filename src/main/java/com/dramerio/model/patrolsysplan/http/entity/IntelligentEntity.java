/*
 * Holds a response model whose data field carries two lists of picture records, result and
 * defaultpic, each record keeping plan, store, device, channel, property and picture ids plus
 * timestamps as Strings. IntelligentEntity extends BaseEntity and adds only the data field.
 * IntelligentPics groups the two lists, and IntelligentResult and IntelligentDefault describe
 * their elements. Every member is a plain getter or setter with no parsing or checks, so a caller
 * gets back exactly what was stored, null included.
 */
package com.dramerio.model.patrolsysplan.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class IntelligentEntity extends BaseEntity {
    /**
     * Stays null until setData is called, so a caller reading getData().getResult() must check
     * both levels for null.
     */
    private IntelligentPics data;

    public IntelligentPics getData() {
        return data;
    }

    public void setData(IntelligentPics data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so every IntelligentPics is tied to an enclosing
     * IntelligentEntity. Code that builds one by hand needs an outer instance, as in entity.new
     * IntelligentPics().
     */
    public class IntelligentPics {
        /**
         * Either list may be null or empty, because nothing here substitutes an empty list.
         */
        private List<IntelligentResult> result;
        /**
         * Holds IntelligentDefault records, which carry a pic_url and a type_parameter instead of
         * the pic_info that IntelligentResult carries.
         */
        private List<IntelligentDefault> defaultpic;

        public List<IntelligentResult> getResult() {
            return result;
        }

        public void setResult(List<IntelligentResult> result) {
            this.result = result;
        }

        public List<IntelligentDefault> getDefaultpic() {
            return defaultpic;
        }

        public void setDefaultpic(List<IntelligentDefault> defaultpic) {
            this.defaultpic = defaultpic;
        }
    }

    /**
     * Element type of the result list. Like the other nested classes, it is an inner class bound
     * to an IntelligentEntity instance.
     */
    public class IntelligentResult {
        /**
         * Times are kept as Strings and never parsed here. Comparing or sorting them is left to
         * the caller and depends on the format in which they arrive.
         */
        private String create_time;
        private String b_auto_id;
        private String last_update_time;
        /**
         * Ids are Strings too, so numeric comparison or arithmetic on them needs the caller to
         * parse them first.
         */
        private String id;
        private String plan_id;
        private String store_id;
        private String type;
        private String channel_id;
        private String device_auto_id;
        private String pic_id;
        private String property_id;
        /**
         * This is the only picture field on this class; there is no pic_url, unlike
         * IntelligentDefault.
         */
        private String pic_info;
        private String screenshot_time;

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getB_auto_id() {
            return b_auto_id;
        }

        public void setB_auto_id(String b_auto_id) {
            this.b_auto_id = b_auto_id;
        }

        public String getLast_update_time() {
            return last_update_time;
        }

        public void setLast_update_time(String last_update_time) {
            this.last_update_time = last_update_time;
        }

        public String getPlan_id() {
            return plan_id;
        }

        public void setPlan_id(String plan_id) {
            this.plan_id = plan_id;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDevice_auto_id() {
            return device_auto_id;
        }

        public void setDevice_auto_id(String device_auto_id) {
            this.device_auto_id = device_auto_id;
        }

        public String getChannel_id() {
            return channel_id;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        public String getPic_id() {
            return pic_id;
        }

        public void setPic_id(String pic_id) {
            this.pic_id = pic_id;
        }

        public String getProperty_id() {
            return property_id;
        }

        public void setProperty_id(String property_id) {
            this.property_id = property_id;
        }

        public String getPic_info() {
            return pic_info;
        }

        public void setPic_info(String pic_info) {
            this.pic_info = pic_info;
        }

        public String getScreenshot_time() {
            return screenshot_time;
        }

        public void setScreenshot_time(String screenshot_time) {
            this.screenshot_time = screenshot_time;
        }
    }

    /**
     * Element type of the defaultpic list. It shares every field of IntelligentResult except
     * pic_info, and adds type_parameter and pic_url.
     */
    public class IntelligentDefault {
        private String type_parameter;
        private String create_time;
        private String b_auto_id;
        private String last_update_time;
        private String id;
        private String plan_id;
        private String store_id;
        private String type;
        private String channel_id;
        private String device_auto_id;
        private String pic_id;
        private String property_id;
        /**
         * Returned as stored by getPic_url, with no check that it is non-null or well formed.
         */
        private String pic_url;
        private String screenshot_time;

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getB_auto_id() {
            return b_auto_id;
        }

        public void setB_auto_id(String b_auto_id) {
            this.b_auto_id = b_auto_id;
        }

        public String getLast_update_time() {
            return last_update_time;
        }

        public void setLast_update_time(String last_update_time) {
            this.last_update_time = last_update_time;
        }

        public String getType_parameter() {
            return type_parameter;
        }

        public void setType_parameter(String type_parameter) {
            this.type_parameter = type_parameter;
        }

        public String getPlan_id() {
            return plan_id;
        }

        public void setPlan_id(String plan_id) {
            this.plan_id = plan_id;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDevice_auto_id() {
            return device_auto_id;
        }

        public void setDevice_auto_id(String device_auto_id) {
            this.device_auto_id = device_auto_id;
        }

        public String getChannel_id() {
            return channel_id;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        public String getPic_id() {
            return pic_id;
        }

        public void setPic_id(String pic_id) {
            this.pic_id = pic_id;
        }

        public String getProperty_id() {
            return property_id;
        }

        public void setProperty_id(String property_id) {
            this.property_id = property_id;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getScreenshot_time() {
            return screenshot_time;
        }

        public void setScreenshot_time(String screenshot_time) {
            this.screenshot_time = screenshot_time;
        }
    }
}
