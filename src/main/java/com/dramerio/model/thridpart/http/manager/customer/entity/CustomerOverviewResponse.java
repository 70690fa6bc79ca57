/*
 * Response holding four lists of flat AggsBean entries plus an OverviewMaxAggsBean of summary
 * strings.
 */
package com.dramerio.model.thridpart.http.manager.customer.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class CustomerOverviewResponse extends BaseEntity {

    public Data data;

    public static class Data {
        public List<AggsBean> age_aggs;
        public List<AggsBean> identity_aggs;
        public List<AggsBean> gender_aggs;
        public List<AggsBean> arrivenum_eq_aggs;
        public OverviewMaxAggsBean overview_max_aggs;
    }

    /**
     * Each field is a single string whose parts are joined by underscores, as in the sample
     * "10_0-17_1"; this class does not split them.
     */
    public static class OverviewMaxAggsBean {
        /**
         * max_all_sex : 10_0-17_1
         * max_age_ranges : 60_18-24_3
         * max_all_identity : 10_all_2
         * max_new_old_ranges : 10_18-24_3
         */

        public String max_all_sex;
        public String max_age_ranges;
        public String max_all_identity;
        public String max_new_old_ranges;
    }

    public static class AggsBean {
        /**
         * type : 0
         * value : 7062
         * stay_time : 10
         */

        public String type;
        /**
         * An int, so a fractional or oversized JSON number cannot be stored here.
         */
        public int value;
        public String stay_time;
    }
}
