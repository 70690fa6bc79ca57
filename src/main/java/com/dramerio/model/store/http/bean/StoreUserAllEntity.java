/*
 * Holds one paged user listing: page number, counts and user items. All of these are public fields
 * with no accessors or checks.
 */
package com.dramerio.model.store.http.bean;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class StoreUserAllEntity extends BaseEntity {
    public DataBean data;

    public static class DataBean {
        public String page;
        public String user_count;
        public List<ItemBean> item;
        public String page_count;
    }

    public static class ItemBean {
        public String realname;
        public String user_id;
        public String username;
    }
}
