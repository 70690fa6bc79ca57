/*
 * Holds a single store rank entry: a value together with the averages and the percentage it is
 * compared against, all stored as Strings.
 */
package com.dramerio.model.thridpart.http.manager.homepage.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class StaticsStoreRank extends BaseEntity {

    public StoreRankDataItem data;

    public static class StoreRankDataItem {
        public String type_id;
        public String value;
        public String b_avg; // 归属门店品牌均值
        public String all_store; // 所有门店品牌均值
        public String top; // top10 平均值
        public String exceed; // 超过百分比

        /**
         * No all_store argument is taken; the constructor always sets it to "8", whatever the
         * other arguments are.
         */
        public StoreRankDataItem(String type_id, String value, String b_avg, String top, String exceed) {
            this.type_id = type_id;
            this.value = value;
            this.b_avg = b_avg;
            this.top = top;
            this.all_store = "8";
            this.exceed = exceed;
        }
    }
}
