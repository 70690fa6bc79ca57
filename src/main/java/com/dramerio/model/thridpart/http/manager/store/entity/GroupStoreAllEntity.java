/*
 * Response model for a store listing. data wraps a flat list of entries, and each entry holds
 * branch code, depth, parent id, store flags and a display name, so callers can rebuild the
 * hierarchy themselves from depth and parent_id. Each entry also carries a local isSelect flag.
 */
package com.dramerio.model.thridpart.http.manager.store.entity;

import com.google.gson.annotations.SerializedName;
import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class GroupStoreAllEntity extends BaseEntity{

    public GroupStoreAllBean data;

    public static class GroupStoreAllBean {
        public List<Data> items;

    }

    public static class Data {
        public String branch_code;
        public String depth;
        public String parent_id;
        public String store_id;
        public String has_device;
        public String is_store;
        /**
         * The JSON key "store" is mapped onto store_name, so this field can be renamed without
         * touching the key.
         */
        @SerializedName("store")
        public String store_name;
        public String is_widget_expired;
        /**
         * isSelect starts as false and has no other field in this class that sets it.
         */
        public boolean isSelect;

        public Data(){}

        /**
         * Builds an entry that has only a display name. Every other field stays null and isSelect
         * stays false.
         */
        public Data(String store_name) {
            this.store_name = store_name;
        }

        /**
         * Returns store_name, so a list that renders entries through toString shows the name. It
         * shows "null" when the name is absent.
         */
        @Override
        public String toString() {
            return store_name;
        }
    }
}
