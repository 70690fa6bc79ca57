/*
 * Nested public-field classes with no behaviour hold the shape of one analysis payload. The single
 * data object branches into five sections: return_customer, customer_contrast, sex, ages and
 * identity. return_customer carries daily and hourly comparison series. customer_contrast, sex and
 * identity share one pattern under different key names: an arrive pair of num/rate totals and a
 * distribute pair of value/date lists. Every leaf value is a String, so callers parse numbers
 * themselves, and any field never set stays null, the Java default.
 */
package com.dramerio.model.membermanage.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class ReturnCustomerAnalyseEntity extends BaseEntity {

    /**
     * data : {"return_customer":{"daily":[{"current_value":"300","current_date":"2017.07.26","last_value":"200","last_date":"2017.07.25","circle_rate":"0.50"}],"hourly":[{"current_value":"300","hour":"10","last_value":"200","circle_rate":"0.50"}]},"customer_contrast":{"arrive":{"old_man":{"num":"40","rate":"63.49"},"new_man":{"num":"22","rate":"36.51"}},"distribute":{"old_man":[{"value":"10","date":"10"}],"new_man":[{"value":"10","date":"10"}]}},"sex":{"arrive":{"male":{"num":"14","rate":"54.84"},"female":{"num":"48","rate":"45.16"}},"distribute":{"male":[{"value":"14","date":"10"}],"female":[{"value":"48","date":"10"}]}},"ages":{"distribute":[{"ages":"10","total":"30","old_man":"25","new_man":"20"}],"top3":[{"ages":"10","total":"30","old_man":"25","new_nan":"20"}]},"identity":{"arrive":{"member":{"num":"14","rate":"54.84"},"customer":{"num":"48","rate":"45.16"}},"distribute":{"member":[{"value":"14","date":"10"}],"customer":[{"value":"48","date":"10"}]}}}
     */

    public DataBean data;

    /**
     * Root of the payload. Each section is a separate object and can independently be null if it
     * was never set, so check it before drilling into arrive, distribute or the lists.
     */
    public static class DataBean {
        /**
         * return_customer : {"daily":[{"current_value":"300","current_date":"2017.07.26","last_value":"200","last_date":"2017.07.25","circle_rate":"0.50"}],"hourly":[{"current_value":"300","hour":"10","last_value":"200","circle_rate":"0.50"}]}
         * customer_contrast : {"arrive":{"old_man":{"num":"40","rate":"63.49"},"new_man":{"num":"22","rate":"36.51"}},"distribute":{"old_man":[{"value":"10","date":"10"}],"new_man":[{"value":"10","date":"10"}]}}
         * sex : {"arrive":{"male":{"num":"14","rate":"54.84"},"female":{"num":"48","rate":"45.16"}},"distribute":{"male":[{"value":"14","date":"10"}],"female":[{"value":"48","date":"10"}]}}
         * ages : {"distribute":[{"ages":"10","total":"30","old_man":"25","new_man":"20"}],"top3":[{"ages":"10","total":"30","old_man":"25","new_nan":"20"}]}
         * identity : {"arrive":{"member":{"num":"14","rate":"54.84"},"customer":{"num":"48","rate":"45.16"}},"distribute":{"member":[{"value":"14","date":"10"}],"customer":[{"value":"48","date":"10"}]}}
         */

        public ReturnCustomerBean return_customer;
        public CustomerContrastBean customer_contrast;
        public SexBean sex;
        public AgeBean ages;
        public IdentityBean identity;
    }

    /**
     * Holds two series that compare each point with an earlier one. Daily entries carry both
     * dates, while hourly entries carry only an hour label.
     */
    public static class ReturnCustomerBean {
        /**
         * current_value : 300
         * current_date : 2017.07.26
         * last_value : 200
         * last_date : 2017.07.25
         * circle_rate : 0.50
         */

        public List<DailyBean> daily;
        /**
         * current_value : 300
         * hour : 10
         * last_value : 200
         * circle_rate : 0.50
         */

        public List<HourlyBean> hourly;
    }

    /**
     * In the sample, current_value 300 and last_value 200 sit beside circle_rate 0.50, which
     * matches (300 − 200) / 200. No code here computes or checks that relation; all three are
     * plain strings.
     */
    public static class DailyBean {
        public String current_value;
        public String current_date;
        public String last_value;
        public String last_date;
        public String circle_rate;
    }

    /**
     * Makes the same comparison as DailyBean but is identified by hour alone, so there is no
     * earlier-period date to show.
     */
    public static class HourlyBean {
        public String current_value;
        public String hour;
        public String last_value;
        public String circle_rate;
    }

    /**
     * Old_man versus new_man split in the arrive/distribute pattern that SexBean and IdentityBean
     * repeat with other keys.
     */
    public static class CustomerContrastBean {
        /**
         * old_man : {"num":"40","rate":"63.49"}
         * new_man : {"num":"22","rate":"36.51"}
         */

        public ArriveBean arrive;
        /**
         * old_man : [{"value":"10","date":"10"}]
         * new_man : [{"value":"10","date":"10"}]
         */

        public DistributeBean distribute;
    }

    /**
     * Holds the two totals of the split. In the sample the rates 63.49 and 36.51 add to 100, yet
     * nothing here derives rate from num.
     */
    public static class ArriveBean {
        public OldBean old_man;
        public NewBean new_man;
    }

    /**
     * OldBean, NewBean, MaleBean, FemaleBean, MemberBean and CustomerBean all have the num/rate
     * shape but are unrelated types. Shared display code must therefore copy their fields rather
     * than accept one common type.
     */
    public static class OldBean {
        public String num;
        public String rate;
    }

    public static class NewBean {
        public String num;
        public String rate;
    }

    /**
     * The two lists are independent and nothing ties their lengths or date labels together. Match
     * entries by date rather than by position.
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
     * Same arrive/distribute layout as CustomerContrastBean, keyed male and female.
     */
    public static class SexBean {
        /**
         * male : {"num":"14","rate":"54.84"}
         * female : {"num":"48","rate":"45.16"}
         */

        public ArriveBeanX arrive;
        /**
         * male : [{"value":"14","date":"10"}]
         * female : [{"value":"48","date":"10"}]
         */

        public DistributeBeanX distribute;
    }

    public static class ArriveBeanX {
        public MaleBean male;
        public FemaleBean female;
    }

    public static class MaleBean {
        public String num;
        public String rate;
    }

    public static class FemaleBean {
        public String num;
        public String rate;
    }

    public static class DistributeBeanX {
        public List<MaleBeanX> male;
        public List<FemaleBeanX> female;
    }

    public static class MaleBeanX {
        public String value;
        public String date;
    }

    public static class FemaleBeanX {
        public String value;
        public String date;
    }

    /**
     * Holds two lists of age-band rows, distribute and top3. Each entry gives a band label in
     * ages, a total, and per-group counts as strings.
     */
    public static class AgeBean {
        /**
         * ages : 10
         * total : 30
         * old_man : 25
         * new_man : 20
         */

        public List<DistributeBeanXX> distribute;
        /**
         * ages : 10
         * total : 30
         * old_man : 25
         * new_nan : 20
         */

        public List<Top3Bean> top3;
    }

    public static class DistributeBeanXX {
        public String ages;
        public String total;
        public String old_man;
        public String new_man;
    }

    /**
     * Unlike DistributeBeanXX, the last count field here is spelled new_nan, so code reading top3
     * entries must use that name.
     */
    public static class Top3Bean {
        public String ages;
        public String total;
        public String old_man;
        public String new_nan;
    }

    /**
     * Same arrive/distribute pattern once more, keyed member and customer.
     */
    public static class IdentityBean {
        /**
         * member : {"num":"14","rate":"54.84"}
         * customer : {"num":"48","rate":"45.16"}
         */

        public ArriveBeanXX arrive;
        /**
         * member : [{"value":"14","date":"10"}]
         * customer : [{"value":"48","date":"10"}]
         */

        public DistributeBeanXXX distribute;
    }

    public static class ArriveBeanXX {
        public MemberBean member;
        public CustomerBean customer;
    }

    public static class MemberBean {
        public String num;
        public String rate;
    }

    public static class CustomerBean {
        public String num;
        public String rate;
    }

    public static class DistributeBeanXXX {
        public List<MemberBeanX> member;
        public List<CustomerBeanX> customer;
    }

    public static class MemberBeanX {
        public String date;
        public String value;
    }

    public static class CustomerBeanX {
        public String date;
        public String value;
    }
}
