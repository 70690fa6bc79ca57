/*
 * Holds one customer's detail in three parts, base info as a MemberBean, member account info and
 * consumption figures; each part is null if never assigned.
 */
package com.dramerio.model.membermanage.http.entity;

import com.dramerio.model.membermanage.bean.MemberBean;
import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;

public class CustomerUserDetailEntity extends BaseEntity{

    public Data data;

    public static class Data {
        /**
         * Reuses MemberBean from the bean package instead of a nested type.
         */
        public MemberBean base_info;
        public Member_info member_info;
        public Consumption_ability consumption_ability;
    }


    /**
     * Only this part implements Serializable, so it alone can go through Java serialization; all
     * of its fields are Strings, which are serializable.
     */
    public static class Member_info implements Serializable {
        public String level;
        public String deposit_amount;
        public String present_amount;
        public String growth_value;
        public String usable_points;
        public String usable_balance;
        public String level_name;
        public String level_discount;
        public String points_discount;
    }

    /**
     * Totals, counts, averages and last times for arrivals, deposits and orders, all as strings
     * that callers must parse.
     */
    public static class Consumption_ability {
        public String total_points;
        public String total_arrive;
        public String deposit_amount;
        public String deposit_count;
        public String order_amount;
        public String order_count;
        public String avg_deposit_amount;
        public String avg_order_amount;
        public String last_arrive_time;
        public String last_deposit_time;
        public String last_order_time;
    }

}
