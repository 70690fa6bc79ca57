/*
 * Response for cross-tabulated stay-time statistics. Its five lists each pair one grouping (age,
 * new versus returning, or identity) with another. Each row gives a group value and type plus a
 * list of stay_time buckets with their values. The rows share the same fields, but every pairing
 * declares its own classes.
 */
package com.dramerio.model.membermanage.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class PassengerStayMoreEntity extends BaseEntity {

    public DataBean data;

    public static class DataBean {

        public List<AgeAggs1genderAggsBean> age_aggs1gender_aggs;
        public List<NewOldAggs1genderAggsBean> new_old_aggs1gender_aggs;
        public List<IdentityAggs1genderAggsBean> identity_aggs1gender_aggs;
        public List<AgeAggs1identityAggsBean> age_aggs1identity_aggs;
        public List<AgeAggs1newOldAggsBean> age_aggs1new_old_aggs;
    }

    /**
     * In the sample value is an age band such as "20-24", and the all_sex buckets give stay_time
     * 45 with value 1 and stay_time 30 with value 0.
     */
    public static class AgeAggs1genderAggsBean {
        /**
         * value : 20-24
         * type : 4
         * all_sex : [{"stay_time":"45","value":"1"},{"stay_time":"30","value":"0"}]
         */

        public String value;
        public String type;
        public List<AllSexBeanXX> all_sex;

        public static class AllSexBeanXX {
            /**
             * stay_time : 45
             * value : 1
             */

            public String stay_time;
            public String value;
            public String type;
        }
    }

    public static class NewOldAggs1genderAggsBean {

        public String value;
        public String type;

        public List<AllSexBean> all_sex;

        /**
         * Here the sample shows stay_time as a band like "0-5", while other groups use a single
         * figure like "45", so parsing must handle both forms.
         */
        public static class AllSexBean {
            /**
             * stay_time : 0-5
             * type : 2
             */

            public String stay_time;
            public String value;
            public String type;
        }
    }

    public static class IdentityAggs1genderAggsBean {
        public String value;
        public String type;

        /**
         * Typed Object rather than a list of AllSexBeanX, so the parser yields a generic structure
         * and AllSexBeanX is not filled without an explicit conversion.
         */
        public Object all_sex;
        public static class AllSexBeanX {
            /**
             * stay_time : 0-5
             * type : 2
             */

            public String stay_time;
            public String value;
            public String type;
        }
    }
    public static class AgeAggs1identityAggsBean {
        public String value;
        public String type;

        public List<AllIdentityBean> all_identity;

        public static class AllIdentityBean {
            /**
             * stay_time : 30
             * value : 1
             */

            public String stay_time;
            public String value;
            public String type;
        }

    }

    public static class AgeAggs1newOldAggsBean {

        public String value;
        public String type;
        /**
         * This pairing uses new_old_ranges as its list key, where the others use all_sex or
         * all_identity.
         */
        public List<NewOldRangesBean> new_old_ranges;


        public static class NewOldRangesBean {
            /**
             * stay_time : 0-5
             * type : 2
             */

            public String stay_time;
            public String value;
            public String type;
        }
    }



}
