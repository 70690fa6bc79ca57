/*
 * Response comparing passing traffic with trades. Its data holds overall totals, the minimum and
 * maximum points for both series, a has_fmix flag and a per-date list with the same counts, all as
 * strings.
 */
package com.dramerio.model.membermanage.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class PassengerInversionRateEntity extends BaseEntity {

    public DataBean data;

    public static class DataBean {
        /**
         * overview : {"all":"5","pass_count":"24","trade_count":"2"}
         * statics : {"pass_min":{"value":"0","date":"2017-10-12"},"pass_max":{"value":"4","date":"2017-12-07"},"trade_min":{"value":"0","date":"2017-09-29"},"trade_max":{"value":"2","date":"2017-10-12"}}
         * has_fmix : 1
         */

        public OverviewBean overview;
        public StaticsBean statics;
        public String has_fmix;
        public List<ListBean> list;


    }
        /**
         * Though indented as if inside DataBean, this class and those below are nested directly in
         * PassengerInversionRateEntity, because DataBean closes just above.
         */
        public static class OverviewBean {
            /**
             * all : 5
             * pass_count : 24
             * trade_count : 2
             */

            public String all;
            public String pass_count;
            public String trade_count;
        }

        /**
         * Holds four value and date pairs in separate but identical classes; in the sample
         * pass_max is "4" and trade_max is "2".
         */
        public static class StaticsBean {

            public PassMinBean pass_min;

            public PassMaxBean pass_max;

            public TradeMinBean trade_min;

            public TradeMaxBean trade_max;

            public static class PassMinBean {

                public String value;
                public String date;

            }

            public static class PassMaxBean {


                public String value;
                public String date;

            }

            public static class TradeMinBean {

                public String value;
                public String date;
            }

            public static class TradeMaxBean {

                public String value;

                public String date;
            }

        }

        /**
         * One row per date, carrying all, pass_count and trade_count, the same keys as
         * OverviewBean.
         */
        public static class ListBean {

            public String date;
            public String pass_count;
            public String trade_count;
            public String all;


        }
}
