/*
 * Holds a member's purchase data in two lists: historyData sums sales per product as total money
 * and quantity, while lastData lists individual recent sale lines with spec, unit, store code,
 * quantity, amount and time. Both item types share goodCode, goodsName and commonName, so rows can
 * be matched by product code.
 */
package com.dramerio.model.thridpart.http.manager.customer.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class UserThreeMemberDetailEntity extends BaseEntity {
    public UserThreeMemberDetailBean data;

    public static class UserThreeMemberDetailBean {
        public List<UserThreeMemberHistoryDataBean> historyData;
        public List<UserThreeMemberLastDataBean> lastData;
    }

    public static class UserThreeMemberHistoryDataBean {
        public String goodCode;// "商品编号":"IS",
        public String goodsName;//"品名":"选必收24",
        public String commonName;//"通用名":"选必收4",
        public String totalMoney;//"销售总金额": "163.00",
        public String totalQty;//"总销售量": "1.00"
    }

    public static class UserThreeMemberLastDataBean {
        public String goodCode;// "商品编号":"IS",
        public String goodsName;//"品名":"选必收24",
        public String commonName;//"通用名":"选必收4",
        public String standard;//"规格":"选必收4",
        public String measureUnit;//"数量单位": "01",
        public String storeCode;//"store_no": "06",
        /**
         * Like the other amounts this stays a string, so callers parse it before any arithmetic.
         */
        public String quantity;// 数量
        public String saleMoney;//"总金额": "323.11",
        public String saleTime;//"销售时间": "2020-05-13 18:03:03"
    }
}
