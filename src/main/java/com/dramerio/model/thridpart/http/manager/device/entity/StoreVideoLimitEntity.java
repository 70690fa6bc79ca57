/*
 * Reports video opening limits: data holds a current_count and a per-store list of items with
 * allowed, real and total counts and an is_effective flag, all strings that need parsing before
 * any arithmetic.
 */
package com.dramerio.model.thridpart.http.manager.device.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class StoreVideoLimitEntity extends BaseEntity {
    public StoreVideoLimitData data;
    public class StoreVideoLimitData{
        public List<StoreVideoLimitItem> items;
        public String current_count;
    }
    public class StoreVideoLimitItem{
        public String store_id;
        public String allowed_opened_count;
        public String real_opened_count;
        public String total_count;
        public String is_effective;
    }
}
