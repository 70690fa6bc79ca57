/*
 * Holds the list of cloud storage products offered for purchase; each StoreCommodity carries its
 * price, cycle, duration and recommend value as strings straight from the JSON.
 */
package com.dramerio.model.thridpart.http.manager.cloudstorage.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;
import java.util.List;

/**
 * 可购买的云存储商品
 */
public class StoreUPYunCommodityEntity extends BaseEntity {
    /**
     * Null when the response has no data field, so callers check it before iterating.
     */
    public List<StoreCommodity> data;

    public List<StoreCommodity> getData() {
        return data;
    }

    public static class StoreCommodity {
        public String sold_price;
        public String cloud_cycle;
        public String duration;
        public String recommend;

        public String getSold_price() {
            return sold_price;
        }

        public String getCloud_cycle() {
            return cloud_cycle;
        }

        public String getDuration() {
            return duration;
        }

        public String getRecommend() {
            return recommend;
        }
    }
}
