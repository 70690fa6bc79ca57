/*
 * Holds a paged list of per-store customer binding counts (by mobile, guide and VIP), with each
 * item keeping its own has_more flag and currentPage for paging.
 */
package com.dramerio.model.thridpart.http.manager.customer.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class StoreTaskEntity extends BaseEntity {
    public StoreTaskEntityBean data;

    public static class StoreTaskEntityBean {
        public String total;
        public String has_more;
        public List<StoreTaskBean> list;
    }

    public static class StoreTaskBean {
        public String store_name;
        public String bind_mobile_customers;
        public String bind_guider_customers;
        public String bind_vip_customers;
        public String has_more;
        public String store_id;

        public int currentPage;
        /**
         * True only when has_more is exactly "1".
         */
        public boolean hasNextPage() {
            return "1".equals(has_more);
        }
    }
}
