/*
 * Models a stay-time breakdown nested under data.customer. stay holds old_man and new_man num/rate
 * totals, and distribute holds one value/date list per group. These shapes repeat those of the
 * analysis entity but are separate types declared here, so they cannot be passed where that
 * entity's beans are expected.
 */
package com.dramerio.model.membermanage.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class ReturnCustomerStayTimeEntity extends BaseEntity {

    /**
     * data : {"customer":{"stay":{"old_man":{"num":"1","rate":"1.00"},"new_man":{"num":"0","rate":"0.00"}},"distribute":{"old_man":[{"value":"1","date":"三分钟以上"},{"value":"1","date":"三分钟以上"},{"value":"1","date":"三分钟以上"}],"new_man":[{"value":"1","date":"三分钟以上"},{"value":"1","date":"三分钟以上"},{"value":"1","date":"三分钟以上"},{"value":"1","date":"三分钟以上"},{"value":"1","date":"三分钟以上"},{"value":"1","date":"三分钟以上"},{"value":"1","date":"三分钟以上"}]}}}
     */

    public DataBean data;

    /**
     * Only wraps customer; distribute and stay live one level down in CustomerBean.
     */
    public static class DataBean {
        /**
         * distribute : {"old_man":[{"value":"1","date":"三分钟以上"},{"value":"1","date":"三分钟以上"},{"value":"1","date":"三分钟以上"}],"new_man":[{"value":"1","date":"三分钟以上"},{"value":"1","date":"三分钟以上"},{"value":"1","date":"三分钟以上"},{"value":"1","date":"三分钟以上"},{"value":"1","date":"三分钟以上"},{"value":"1","date":"三分钟以上"},{"value":"1","date":"三分钟以上"}]}
         * stay : {"old_man":{"num":"1","rate":"1.00"},"new_man":{"num":"0","rate":"0.00"}}
         */

        public CustomerBean customer;
    }

    public static class CustomerBean {
        public DistributeBean distribute;
        /**
         * old_man : {"num":"1","rate":"1.00"}
         * new_man : {"num":"0","rate":"0.00"}
         */

        public StayBean stay;
    }

    /**
     * The lists are independent. The sample has three old_man entries and seven new_man entries,
     * so don't walk them with a shared index.
     */
    public static class DistributeBean {
        public List<OldBeanX> old_man;
        public List<NewBeanX> new_man;
    }

    public static class OldBeanX {
        public String value;
        public String date;
    }

    public static class NewBeanX {
        public String value;
        public String date;
    }

    /**
     * The sample pairs num 1 with rate 1.00 and num 0 with rate 0.00, a fraction scale. The
     * analysis entity's sample rates instead add to 100.
     */
    public static class StayBean {
        public OldBean old_man;
        public NewBean new_man;
    }

    public static class OldBean {
        public String num;
        public String rate;
    }

    public static class NewBean {
        public String num;
        public String rate;
    }
}
