/*
 * Holds the play-configuration response: an advance_time number and an IgnoresBean whose string
 * fields are named like PosTrade's fields, many of them with a matching _title label. The names
 * parallel the keys in PosShareUtils, so device_sn pairs with POS_KEY_device_sn and advance_time
 * pairs with POS_KEY_advance_time.
 */
package com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class PosConfigPlayEntity extends BaseEntity {
    public PosConfigPlayBean data;

    public static class PosConfigPlayBean {
        /**
         * An int, matching the int cast that PosShareUtils.getPosDataAboutBackTime applies to the
         * stored advance time.
         */
        public int advance_time;
        public IgnoresBean ignores;

        public static class IgnoresBean {
            public String device_sn;
            /**
             * Some _title fields start as an empty string and others, such as pay_card_title and
             * salesman_name_title, start as null, so readers must treat both as possibly unset.
             */
            public String device_sn_title = "";
            public String trade_no;
            public String trade_no_title = "";
            public String cashier_name;
            public String commodities_commodity_discount;
            public String commodities_commodity_title;
            public String commodities_count;
            public String commodities_discount_payment;
            public String commodities_standard_price;
            public String coupon;
            public String original_trade_no;
            public String pay_card;
            public String pay_type;
            public String promotions;
            public String salesman_name;
            public String settlements;
            public String ship_address;
            public String ship_tel;
            public String total_count;
            public String trade_places;
            public String trade_time;
            public String trade_time_title = "";
            public String trade_type;
            public String vip_balance;
            public String vip_code;
            public String vip_score;
            public String coupon_title;
            /**
             * Named original_trade_no_title here, whereas the matching PosShareUtils key is
             * POS_KEY_original_trade_title.
             */
            public String original_trade_no_title;
            public String pay_card_title;
            public String pay_type_title;
            public String ship_address_title;
            public String ship_tel_title;
            public String trade_places_title;
            public String trade_type_title;
            public String cashier_name_title = "";
            public String commodities_commodity_title_title = "";
            public String commodities_standard_price_title = "";
            public String commodities_commodity_discount_title = "";
            public String commodities_discount_payment_title = "";
            public String commodities_count_title = "";
            public String promotions_title = "";
            public String salesman_name_title;
            public String vip_code_title = "";
            public String vip_balance_title = "";
            public String vip_score_title = "";
            public String settlements_title = "";
            public String total_count_title = "";

        }
    }
}
