/*
 * Models one page of hourly trade records for a store, with total, page and page_size as strings
 * beside the list items. Each TradeListsItem is Serializable, so a single record can go through
 * Java serialization on its own.
 */
package com.dramerio.model.thridpart.http.manager.customer.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class TradeListsEntity extends BaseEntity {
    public TradeListsData data;

    public static class TradeListsData {
        public String total;
        public String page;
        public String page_size;
        public List<TradeListsItem> list;
    }

    public static class TradeListsItem implements Serializable {
        public String id;//"id": "342",
        public String b_auto_id;//"b_auto_id": "17292",
        public String store_id;//"store_id": "6496",
        public String user_id;// 用户id
        public String group_name;//"group_name": "张三",
        public String date;//"date": "2018-01-15",
        /**
         * The sample shows hour unquoted, yet it is read into a String like the other fields.
         */
        public String hour;//"hour": 11,
        public String trade_count;//"trade_count": "23",
        public String total_account;//"total_account": "100",
        public String commodity_count;//"commodity_count": "50",
        public String real_name;//"real_name": "张三"
        public String create_time;// 创建时间
        public String last_update_time;// 最近更新时间
    }
}
