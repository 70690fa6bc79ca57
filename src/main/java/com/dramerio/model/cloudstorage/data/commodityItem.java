/*
 * Holds one sellable item as a mutable bean with an id, a price, an integer kind, a duration and a
 * recommendation flag. The price and the flag are kept exactly as supplied, as strings, with no
 * parsing or checks.
 */
package com.dramerio.model.cloudstorage.data;

public class commodityItem {
    /**
     * These fields are package-private, so other classes in this package can read and write them
     * directly, bypassing the setters.
     */
    String commodity_id;  // 商品ID
    /**
     * Held as text, so any arithmetic or sorting by price needs parsing by the caller, and a
     * non-numeric value is stored without complaint.
     */
    String sold_price; // 售价
    int cloud_cycle ; //商品类型（1-连续存储,2-时间段存储）
    int duration; // 周期
    String recommend; // 是否推荐（0-不推荐1-推荐）

    public commodityItem(String commodity_id, String sold_price, int cloud_cycle, int duration, String recommend) {
        this.commodity_id = commodity_id;
        this.sold_price = sold_price;
        this.cloud_cycle = cloud_cycle;
        this.duration = duration;
        this.recommend = recommend;
    }

    public commodityItem(){}

    public String getCommodity_id() {
        return commodity_id;
    }

    public void setCommodity_id(String commodity_id) {
        this.commodity_id = commodity_id;
    }

    public String getSold_price() {
        return sold_price;
    }

    public void setSold_price(String sold_price) {
        this.sold_price = sold_price;
    }

    public int getCloud_cycle() {
        return cloud_cycle;
    }

    public void setCloud_cycle(int cloud_cycle) {
        this.cloud_cycle = cloud_cycle;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }
}
