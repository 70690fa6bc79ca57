package com.dramerio.model.thridpart.http.manager.storemanager.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

/***
 * 收银机设备 数据 entity
 */
public class CashierEntity extends BaseEntity {
    public CashierData data;

    public class CashierData{
        public String total;
        public String has_more;
        public List<CashierItem> list;
    }

    /**
     * The prices are strings in cents, so 1250 shows as 12.50. Parse them before doing any
     * arithmetic.
     */
    public class CashierItem{
        public String store_id;//门店id
        public String store_name;//门店名称
        public String trade_id;//交易记录实时id
        public String type;//交易类型  消费 撤单...  1消费 2消费会员价 3撤单 4撤单会员价 5 合单 6合单会员价
        public String vip_code;//会员码
        public String origin_price;//原价[分]
        public String fact_price;//实际价格[分]
        /**
         * The meaning depends on type: for refund types this holds the refund amount, not a
         * discount.
         */
        public String discount;//折扣 其中 撤单显示退款金额[分]
        public String goods_count;
        public String device_sn;
        public String device_auto_id;//设备auto_id
        public String device_title;//收银机描述
        public String img_url;
        public String trade_no;//交易单号
        public String trade_time;//交易时间
        public String cashier_name;//收银员名称
    }
}
