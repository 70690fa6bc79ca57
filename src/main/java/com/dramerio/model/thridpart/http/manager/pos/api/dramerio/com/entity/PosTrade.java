/*
 * Describes one POS trade with Serializable string fields for store, trade number and time, staff,
 * VIP data, device, totals and payment. It also holds lists of commodity lines, promotion titles
 * and settlement entries. The same class fills the item lists of the by-number, by-time and
 * by-cursor trade responses.
 */
package com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity;

import java.io.Serializable;
import java.util.List;

public class PosTrade implements Serializable {
    public String trade_id;
    public String store_id;
    public String store_name;
    public String trade_no;
    public String ship_tel;
    public String ship_address;
    public String original_trade_no;
    public String trade_type;
    public String trade_time;
    public String upload_time;
    public String cashier_name;
    public String salesman_name;
    public String pay_type;
    public String vip_code;
    public String vip_score;
    public String vip_balance;
    public String device_sn;
    public String device_auto_id;
    public String total_count;
    public String total_account;
    public String total_discount;
    public String total_benefit_account;
    public String trade_places;
    public String change;
    public String coupon;
    public String pay_card;
    public String sub_pay_type;
    public String device_title;
    public String alias;
    /**
     * Commodities, Promotions and Settlements are non-static inner classes, so each instance keeps
     * a reference to its enclosing PosTrade and serializes that PosTrade along with itself.
     */
    public List<Commodities> commodities;
    public List<Promotions> promotions;
    public List<Settlements> settlements;
    public String create_time;
    public String total_payment;

    public class Commodities implements Serializable {
        public String commodity_title;
        public String commodity_discount;
        public String sold_price;
        public String count;
        public String standard_price;
        public String discount_payment;
        public String standard_payment;
    }

    public class Promotions implements Serializable {
        public String promotion_title;

    }

    public class Settlements implements Serializable {
        public String settlement_account;
        public String settlement_title;
    }
}
