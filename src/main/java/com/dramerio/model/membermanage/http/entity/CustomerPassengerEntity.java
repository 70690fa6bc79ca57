/*
 * Declares the row types that the daily and hourly passenger entities put in their lists; it has
 * no data field of its own.
 */
package com.dramerio.model.membermanage.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class CustomerPassengerEntity extends BaseEntity {

    /**
     * Pairs a current value and a last value with their dates, an hour and a circle_rate, all as
     * strings.
     */
    public static class PassengersBean {

        public String last_value;
        public String current_date;
        public String circle_rate;
        public String current_value;
        public String hour;
        public String last_date;
    }

    /**
     * The age, sex and identity beans share one shape: a type label and a list of InfoBean points.
     */
    public static class AgeBean {

        public String type;
        public List<InfoBean> info;
    }

    public static class SexBean {

        public String type;
        public List<InfoBean> info;
    }

    public static class IdentityBean {

        public String type;
        public List<InfoBean> info;
    }

    public static class InfoBean {

        public String date;
        public String hour;
        public String value;
    }

}
