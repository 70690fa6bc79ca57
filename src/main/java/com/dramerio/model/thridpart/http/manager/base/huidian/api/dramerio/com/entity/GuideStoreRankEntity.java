/*
 * A paged ranking of stores. Each store item carries binding figures as strings and its own paging
 * fields, and hasNextPage decides from that item's has_more whether another page exists.
 */
package com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class GuideStoreRankEntity extends BaseEntity {

    public GuideStoreRankBean data;

    public static class GuideStoreRankBean {
        public String has_more; //1|0
        public String total;
        public List<GuideStoreBean> list;
    }

    public static class GuideStoreBean {
        public String bind_rate; //绑定率
        public String avg_bind; //平均绑定
        public String bind_customer; //绑定顾客数
        public String arrive_customer; //到店顾客数
        public String shopping_guider; //导购员
        public String store_id; //门店ID
        public String store_name; //门店名
        /**
         * These paging fields sit on each store item, apart from the wrapper's has_more, and
         * hasNextPage reads only this one.
         */
        public String has_more; //1|0
        public int currentPage; //页码 从1开始

        /**
         * This is true only when has_more is exactly "1". Calling equals on the literal means a
         * null has_more gives false instead of throwing, and "0" gives false too.
         */
        public boolean hasNextPage() {
            return "1".equals(has_more);
        }
    }


}
