/*
 * Response for visitor stay-time statistics. It carries counts per duration bucket, extreme
 * points, a duration series, and distributions by age, sex, identity and new versus returning
 * status. The sex, identity and old-new groups share one shape: a type code with an average rate
 * and count, plus dated info entries. Each of them still declares its own nested classes.
 * Percentages arrive as text such as "17%", so the percent sign must be stripped before parsing.
 */
package com.dramerio.model.membermanage.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class PassengerStayEntity extends BaseEntity {

    public DataBean data;



    public static class DataBean {

        /**
         * Each bucket's minutes value is a range label such as "0-1", not a number, so these
         * labels sort as text.
         */
        public List<StayDistributeBean> stay_distribute;

        public StaticsBean statics;

        public List<AgeDistributeBean> age_distribute;

        public DurationBean duration;

        public List<SexDistributeBean> sex_distribute;

        public List<IdentiyDistributeBean> identiy_distribute;

        public List<OldNewDistributeBean> old_new_distribute;
    }

    public static class StayDistributeBean {
        /**
         * minutes : 0-1
         * value : 1
         */

        public String minutes;
        public String value;
    }

    /**
     * In the sample all is empty for both extremes, so value and hour carry the data; max gives
     * value 4 at hour 21.
     */
    public static class StaticsBean {
        /**
         * max : {"value":"4","date":"2017-12-07","all":"","hour":"21"}
         * min : {"value":"0","date":"2017-10-12","all":"","hour":"18"}
         */

        public MaxBean max;
        public MinBean min;

        public static class MaxBean {
            /**
             * value : 4
             * date : 2017-12-07
             * all :
             * hour : 21
             */

            public String value;
            public String date;
            public String all;
            public String hour;
        }

        public static class MinBean {
            /**
             * value : 0
             * date : 2017-10-12
             * all :
             * hour : 18
             */

            public String value;
            public String date;
            public String all;
            public String hour;
        }
    }

    /**
     * all is a share with a percent sign and value is the count; in the sample, a value of 7 for
     * ages 20-24 shows as "17%".
     */
    public static class AgeDistributeBean {
        /**
         * all : 17%
         * value : 7
         * ages : 20-24
         */

        public String all;
        public String value;
        public String ages;
    }

    /**
     * total is the only series mapped here. In its sample all is empty and value holds the figure.
     */
    public static class DurationBean {
        public List<TotalBean> total;

        public static class TotalBean {
            /**
             * date : 2017-12-05
             * value : 5
             * hour : 14
             * all :
             */

            public String date;
            public String value;
            public String hour;
            public String all;
        }
    }

    /**
     * In the info samples value is empty and all holds the percentage, the reverse of TotalBean,
     * so readers must pick the field according to the section.
     */
    public static class SexDistributeBean {
        /**
         * type : 1
         * avg : {"rate":"12%","num":"4"}
         * info : [{"date":"2017-12-05","value":"","hour":"14","all":"37%"},{"date":"2017-12-06","value":"","hour":"16","all":"50%"}]
         */

        public String type;
        public AvgBean avg;
        public List<InfoBean> info;

        public static class AvgBean {
            /**
             * rate : 12%
             * num : 4
             */

            public String rate;
            public String num;
        }

        public static class InfoBean {
            public String date;
            public String value;
            public String hour;
            public String all;
        }
    }

    /**
     * Same shape as SexDistributeBean but with renamed nested classes AvgBeanX and InfoBeanX, so
     * code written for one type does not accept the other.
     */
    public static class IdentiyDistributeBean {
        /**
         * type : 1
         * avg : {"rate":"8%","num":"3"}
         * info : [{"date":"2017-12-05","value":"","hour":"14","all":"25%"},{"date":"2017-12-06","value":"","hour":"16","all":"50%"}]
         */

        public String type;
        public AvgBeanX avg;
        public List<InfoBeanX> info;

        public static class AvgBeanX {
            /**
             * rate : 8%
             * num : 3
             */

            public String rate;
            public String num;
        }

        public static class InfoBeanX {
            public String date;
            public String value;
            public String hour;
            public String all;
        }

    }
    /**
     * Third copy of the distribution shape, here with nested classes AvgBeanXX and InfoBeanXX.
     */
    public static class OldNewDistributeBean {
        /**
         * type : 1
         * avg : {"rate":"12%","num":"4"}
         * info : [{"date":"2017-12-05","value":"","hour":"14","all":"37%"},{"date":"2017-12-06","value":"","hour":"16","all":"50%"}]
         */

        public String type;
        public AvgBeanXX avg;
        public List<InfoBeanXX> info;

        public static class AvgBeanXX {
            /**
             * rate : 12%
             * num : 4
             */

            public String rate;
            public String num;
        }

        public static class InfoBeanXX {
            public String date;
            public String value;
            public String hour;
            public String all;


        }

    }
}
