/*
 * Holds a page of per-store rows with entry count, cashier count and conversion rate, plus a total
 * and a has_more flag, all as strings.
 */
package com.dramerio.model.membermanage.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class CustomerCashierCvrListEntity extends BaseEntity {
    public DataBean data;

    public static class DataBean {
        public String total;
        /**
         * has_more is a String, not a boolean, so callers compare its text.
         */
        public String has_more;
        public List<ListBean> list;
    }

    public static class ListBean {
        public String store_id;
        public String store_name;
        public String in_count;
        public String cashier_count;
        public String conversion_rate;
    }
}
