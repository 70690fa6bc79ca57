/*
 * Response entity listing stores with their descriptive fields. Every field is a string except
 * more_phone, which is a string array. The class does no validation or conversion: the public
 * fields and the getters give the same values.
 */
package com.dramerio.model.store.http.bean;

import com.dramerio.model.thridpart.volley.BaseEntity;
import java.util.List;

/**
 * 门店列表
 */
public class StoreListEntity extends BaseEntity {
    public List<StoreList> data;

    public List<StoreList> getData() {
        return data;
    }

    public static class StoreList {
        public String store_id;
        public String store;
        public String store_code;
        public String prov;
        public String city;
        public String area;
        public String shopowner;
        public String shopowner_phone;
        /**
         * measure is a string, so any numeric use needs the caller to parse it.
         */
        public String measure;
        public String addr;
        public String store_phone;
        /**
         * This is the only array field. It is null when unset, so check it before iterating or
         * reading its length.
         */
        public String[] more_phone;
        public String store_remarks;
        public String create_time;
        /**
         * create_time and last_uptime are raw strings, and ordering or comparing them is left to
         * callers.
         */
        public String last_uptime;
        public String store_picture;
        public String branch_code;
        public String user_id;
        public String user_name;
        public String store_status;

        public String getStore_id() {
            return store_id;
        }

        public String getStore() {
            return store;
        }

        public String getStore_code() {
            return store_code;
        }

        public String getProv() {
            return prov;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getShopowner() {
            return shopowner;
        }

        public String getShopowner_phone() {
            return shopowner_phone;
        }

        public String getMeasure() {
            return measure;
        }

        public String getAddr() {
            return addr;
        }

        public String getStore_phone() {
            return store_phone;
        }

        public String[] getMore_phone() {
            return more_phone;
        }

        public String getStore_remarks() {
            return store_remarks;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getLast_uptime() {
            return last_uptime;
        }

        public String getStore_picture() {
            return store_picture;
        }

        public String getBranch_code() {
            return branch_code;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }
    }
}
