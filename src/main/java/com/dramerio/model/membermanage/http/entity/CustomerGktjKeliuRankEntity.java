/*
 * Holds a list of per-store ranking rows with trade, amount and commodity counts and the current
 * and last all values.
 */
package com.dramerio.model.membermanage.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class CustomerGktjKeliuRankEntity extends BaseEntity {
    public List<CustomerGktjKeliuRankBean> data;

    public static class CustomerGktjKeliuRankBean {
        public String store_id;
        public String group_name;
        public String trade_count;
        public String total_account;
        public String commodity_count;
        public String all;
        public String all_last;

        /**
         * A primitive int, so it reads 0 rather than null when never assigned.
         */
        public int page;

        /**
         * Prints only group_name and all, e.g. CustomerGktjKeliuRankBean{group_name='A',
         * all='12'}; a null field prints as null.
         */
        @Override
        public String toString() {
            return "CustomerGktjKeliuRankBean{" +
                    "group_name='" + group_name + '\'' +
                    ", all='" + all + '\'' +
                    '}';
        }
    }
}
