/*
 * Response for passenger-flow statistics by date and hour. It carries new versus returning series,
 * per-hour passenger counts, breakdowns by sex, age and identity, and a summary block. Each
 * breakdown is a list of type groups whose info entries hold date, hour and value as strings. The
 * summary block is bound from the JSON key static through an annotation, and its max and min
 * fields stay untyped.
 */
package com.dramerio.model.membermanage.http.entity;

import com.google.gson.annotations.SerializedName;
import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class PassengerFlowEntity extends BaseEntity {

    public DataBean data;

    public static class DataBean {
        public OldNewBean old_new;

        public List<PassengersBean> passengers;

        public List<SexBean> sex;

        public List<AgeBean> age;

        @SerializedName("static")
        public StaticBean staticX;

        public List<IdentityBean> identity;
    }

    public static class OldNewBean {
        /**
         * These are three parallel hourly series keyed by date and hour. The samples give old_man
         * 5 and human 9 for the same hour "09".
         */
        public List<NewManBean> new_man;
        public List<OldManBean> old_man;
        public List<HumanBean> human;

        public static class NewManBean {

            public String date;
            public String hour;
            public String value;
        }

        public static class OldManBean {
            /**
             * date : 2017-10-01
             * hour : 09
             * value : 5
             */

            public String date;
            public String hour;
            public String value;
        }

        public static class HumanBean {
            /**
             * date : 2017-10-01
             * hour : 09
             * value : 9
             */

            public String date;
            public String hour;
            public String value;
        }
    }

    /**
     * current_date carries the full timestamp while hour repeats its hour part, as in the sample
     * 14:00:00 with hour 14.
     */
    public static class PassengersBean {
        /**
         * current_value : 2
         * current_date : 2017-10-01 14:00:00
         * hour : 14
         */

        public String current_value;
        public String current_date;
        public String hour;
    }

    public static class SexBean {
        public String type;
        public List<InfoBeanX> info;

        public static class InfoBeanX {
            /**
             * date : 2017-10-01
             * hour : 09
             * value : 4
             */

            public String date;
            public String hour;
            public String value;
        }
    }

    /**
     * The sample shows value as a bare JSON number such as 2. Because the field is a String, Gson
     * stores the text "2", so it must be parsed before summing.
     */
    public static class AgeBean {
        /**
         * type : 4
         * info : [{"date":"2017-10-01","hour":"09","value":2},{"date":"2017-10-01","hour":"11","value":1},{"date":"2017-10-01","hour":"13","value":1}]
         */

        public String type;
        public List<InfoBean> info;

        public static class InfoBean {
            /**
             * date : 2017-10-01
             * hour : 09
             * value : 2
             */

            public String date;
            public String hour;
            public String value;
        }
    }

    public static class StaticBean {

        public String average;
        /**
         * Typed Object, so Gson fills it with a generic map when the JSON holds an object. MaxBean
         * and MinBean are not bound automatically and need an explicit conversion.
         */
        public Object max;

        public Object min;

        public static class MaxBean {
            /**
             * date : 2017-10-01
             * hour : 14
             * value : 3
             */

            public String date;
            public String hour;
            public String value;
        }

        public static class MinBean {
            /**
             * date : 2017-10-01
             * hour : 22
             * value : 0
             */

            public String date;
            public String hour;
            public String value;
        }
    }

    /**
     * Same date, hour and value shape as the sex and age groups, but with its own nested type.
     */
    public static class IdentityBean {
        public String type;
        public List<InfoBeanXX> info;

        public static class InfoBeanXX {
            /**
             * date : 2017-10-01
             * hour : 09
             * value : 0
             */

            public String date;
            public String hour;
            public String value;
        }
    }
}
