/*
 * Holds passenger stay data: distributions by age, identity, sex and stay minutes, plus duration
 * series of dated total and average values. Each distribution is a list of small beans, and every
 * leaf value is a string that callers parse.
 */
package com.dramerio.model.membermanage.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class CustomerPassengerflowStayEntity extends BaseEntity {

    public DataBean data;

    public static class DataBean {
        public List<AgeDistributeBean> age_distribute;
        public DurationBean duration;
        public List<IdentiyDistributeBean> identiy_distribute;
        public List<SexDistributeBean> sex_distribute;

        /**
         * Each entry pairs a minutes bucket with its value.
         */
        public List<StayDistributeBean> stay_distribute;
    }


    public static class StayDistributeBean {

        public String minutes;
        public String value;
    }

    /**
     * Keeps the total series and the avg series apart, each a list of date and value points.
     */
    public static class DurationBean {
        public List<TotalBean> total;
        public List<AvgBean> avg;

    }

    public static class AvgBean {
        public String date;
        public String value;
    }

    public static class TotalBean {
        public String date;
        public String value;
    }

    public static class AgeDistributeBean {
        public String ages;
        public String value;
    }
    /**
     * Identity and sex entries share one shape, a type, an avg holding rate and num, and a list of
     * dated values, but use separate avg and info types.
     */
    public static class IdentiyDistributeBean {

        public AvgBeanXX avg;
        public List<InfoBeanX> info;
        public String type;
    }


    public static class InfoBeanX {
        public String value;
        public String date;
    }

    public static class AvgBeanXX {
        public String rate;
        public String num;
    }

    public static class SexDistributeBean {

        public AvgBeanX avg;
        public List<InfoBean> info;
        public String type;
    }

    /**
     * Has the same fields as InfoBeanX, yet the two are distinct types and are not
     * interchangeable.
     */
    public static class InfoBean {
        public String value;
        public String date;
    }

    public static class AvgBeanX {

        public String rate;
        public String num;
    }
}
