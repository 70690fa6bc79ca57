/*
 * Models a flat list of rows, one per store per date, each holding an age histogram: a list of
 * labelled bands with a count string per band. Nothing is nested by store or date. In the sample,
 * the same three stores recur for every date, newest first, and every row carries the same ten
 * band labels in ascending order. Views that chart one store, or compare stores on one day, must
 * group rows by store_id or date and match bands by name. No totals or rates are supplied, so
 * every aggregate is computed by the caller.
 */
package com.dramerio.model.membermanage.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

/**
 * data stays null if it was never set and may also be an empty list. Callers should handle both
 * cases before indexing into it or grouping its rows.
 */
public class ReturncustomerAgeDetailEntity extends BaseEntity {

    /**
     * data : [{"store_id":"1103672","store_name":"常规测试门店8","date":"2018-07-04","age":[{"num":"0","name":"0-10"},{"num":"1","name":"11-20"},{"num":"0","name":"21-30"},{"num":"5","name":"31-40"},{"num":"3","name":"41-50"},{"num":"1","name":"51-60"},{"num":"0","name":"61-70"},{"num":"0","name":"71-80"},{"num":"2","name":"81-90"},{"num":"1","name":"90以上"}]},{"store_id":"1072665","store_name":"常规测试门店6","date":"2018-07-04","age":[{"num":"0","name":"0-10"},{"num":"0","name":"11-20"},{"num":"1","name":"21-30"},{"num":"1","name":"31-40"},{"num":"0","name":"41-50"},{"num":"1","name":"51-60"},{"num":"0","name":"61-70"},{"num":"0","name":"71-80"},{"num":"0","name":"81-90"},{"num":"0","name":"90以上"}]},{"store_id":"1100638","store_name":"常规测试门店7","date":"2018-07-04","age":[{"num":"0","name":"0-10"},{"num":"0","name":"11-20"},{"num":"0","name":"21-30"},{"num":"1","name":"31-40"},{"num":"1","name":"41-50"},{"num":"0","name":"51-60"},{"num":"0","name":"61-70"},{"num":"0","name":"71-80"},{"num":"0","name":"81-90"},{"num":"0","name":"90以上"}]},{"store_id":"1103672","store_name":"常规测试门店8","date":"2018-07-03","age":[{"num":"0","name":"0-10"},{"num":"1","name":"11-20"},{"num":"0","name":"21-30"},{"num":"0","name":"31-40"},{"num":"0","name":"41-50"},{"num":"0","name":"51-60"},{"num":"0","name":"61-70"},{"num":"0","name":"71-80"},{"num":"0","name":"81-90"},{"num":"0","name":"90以上"}]},{"store_id":"1072665","store_name":"常规测试门店6","date":"2018-07-03","age":[{"num":"0","name":"0-10"},{"num":"0","name":"11-20"},{"num":"0","name":"21-30"},{"num":"0","name":"31-40"},{"num":"0","name":"41-50"},{"num":"0","name":"51-60"},{"num":"0","name":"61-70"},{"num":"0","name":"71-80"},{"num":"0","name":"81-90"},{"num":"0","name":"90以上"}]},{"store_id":"1100638","store_name":"常规测试门店7","date":"2018-07-03","age":[{"num":"0","name":"0-10"},{"num":"0","name":"11-20"},{"num":"0","name":"21-30"},{"num":"0","name":"31-40"},{"num":"1","name":"41-50"},{"num":"0","name":"51-60"},{"num":"0","name":"61-70"},{"num":"0","name":"71-80"},{"num":"0","name":"81-90"},{"num":"0","name":"90以上"}]},{"store_id":"1103672","store_name":"常规测试门店8","date":"2018-07-02","age":[{"num":"0","name":"0-10"},{"num":"2","name":"11-20"},{"num":"0","name":"21-30"},{"num":"1","name":"31-40"},{"num":"1","name":"41-50"},{"num":"0","name":"51-60"},{"num":"0","name":"61-70"},{"num":"0","name":"71-80"},{"num":"0","name":"81-90"},{"num":"0","name":"90以上"}]},{"store_id":"1072665","store_name":"常规测试门店6","date":"2018-07-02","age":[{"num":"0","name":"0-10"},{"num":"0","name":"11-20"},{"num":"0","name":"21-30"},{"num":"0","name":"31-40"},{"num":"0","name":"41-50"},{"num":"0","name":"51-60"},{"num":"0","name":"61-70"},{"num":"0","name":"71-80"},{"num":"0","name":"81-90"},{"num":"0","name":"90以上"}]},{"store_id":"1100638","store_name":"常规测试门店7","date":"2018-07-02","age":[{"num":"1","name":"0-10"},{"num":"0","name":"11-20"},{"num":"0","name":"21-30"},{"num":"1","name":"31-40"},{"num":"0","name":"41-50"},{"num":"1","name":"51-60"},{"num":"0","name":"61-70"},{"num":"0","name":"71-80"},{"num":"0","name":"81-90"},{"num":"0","name":"90以上"}]},{"store_id":"1103672","store_name":"常规测试门店8","date":"2018-07-01","age":[{"num":"1","name":"0-10"},{"num":"2","name":"11-20"},{"num":"3","name":"21-30"},{"num":"3","name":"31-40"},{"num":"2","name":"41-50"},{"num":"2","name":"51-60"},{"num":"1","name":"61-70"},{"num":"2","name":"71-80"},{"num":"2","name":"81-90"},{"num":"1","name":"90以上"}]},{"store_id":"1072665","store_name":"常规测试门店6","date":"2018-07-01","age":[{"num":"1","name":"0-10"},{"num":"2","name":"11-20"},{"num":"4","name":"21-30"},{"num":"3","name":"31-40"},{"num":"1","name":"41-50"},{"num":"1","name":"51-60"},{"num":"1","name":"61-70"},{"num":"1","name":"71-80"},{"num":"1","name":"81-90"},{"num":"1","name":"90以上"}]},{"store_id":"1100638","store_name":"常规测试门店7","date":"2018-07-01","age":[{"num":"1","name":"0-10"},{"num":"2","name":"11-20"},{"num":"1","name":"21-30"},{"num":"1","name":"31-40"},{"num":"2","name":"41-50"},{"num":"1","name":"51-60"},{"num":"0","name":"61-70"},{"num":"1","name":"71-80"},{"num":"3","name":"81-90"},{"num":"3","name":"90以上"}]},{"store_id":"1103672","store_name":"常规测试门店8","date":"2018-06-30","age":[{"num":"2","name":"0-10"},{"num":"1","name":"11-20"},{"num":"1","name":"21-30"},{"num":"4","name":"31-40"},{"num":"2","name":"41-50"},{"num":"2","name":"51-60"},{"num":"2","name":"61-70"},{"num":"2","name":"71-80"},{"num":"1","name":"81-90"},{"num":"0","name":"90以上"}]},{"store_id":"1072665","store_name":"常规测试门店6","date":"2018-06-30","age":[{"num":"1","name":"0-10"},{"num":"2","name":"11-20"},{"num":"2","name":"21-30"},{"num":"1","name":"31-40"},{"num":"2","name":"41-50"},{"num":"3","name":"51-60"},{"num":"2","name":"61-70"},{"num":"1","name":"71-80"},{"num":"1","name":"81-90"},{"num":"1","name":"90以上"}]},{"store_id":"1100638","store_name":"常规测试门店7","date":"2018-06-30","age":[{"num":"0","name":"0-10"},{"num":"3","name":"11-20"},{"num":"3","name":"21-30"},{"num":"1","name":"31-40"},{"num":"3","name":"41-50"},{"num":"2","name":"51-60"},{"num":"0","name":"61-70"},{"num":"1","name":"71-80"},{"num":"1","name":"81-90"},{"num":"0","name":"90以上"}]},{"store_id":"1103672","store_name":"常规测试门店8","date":"2018-06-29","age":[{"num":"0","name":"0-10"},{"num":"1","name":"11-20"},{"num":"1","name":"21-30"},{"num":"0","name":"31-40"},{"num":"2","name":"41-50"},{"num":"2","name":"51-60"},{"num":"4","name":"61-70"},{"num":"4","name":"71-80"},{"num":"2","name":"81-90"},{"num":"1","name":"90以上"}]},{"store_id":"1072665","store_name":"常规测试门店6","date":"2018-06-29","age":[{"num":"0","name":"0-10"},{"num":"2","name":"11-20"},{"num":"3","name":"21-30"},{"num":"3","name":"31-40"},{"num":"1","name":"41-50"},{"num":"2","name":"51-60"},{"num":"4","name":"61-70"},{"num":"2","name":"71-80"},{"num":"0","name":"81-90"},{"num":"1","name":"90以上"}]},{"store_id":"1100638","store_name":"常规测试门店7","date":"2018-06-29","age":[{"num":"1","name":"0-10"},{"num":"1","name":"11-20"},{"num":"0","name":"21-30"},{"num":"1","name":"31-40"},{"num":"1","name":"41-50"},{"num":"1","name":"51-60"},{"num":"3","name":"61-70"},{"num":"1","name":"71-80"},{"num":"1","name":"81-90"},{"num":"0","name":"90以上"}]},{"store_id":"1103672","store_name":"常规测试门店8","date":"2018-06-28","age":[{"num":"2","name":"0-10"},{"num":"2","name":"11-20"},{"num":"0","name":"21-30"},{"num":"3","name":"31-40"},{"num":"2","name":"41-50"},{"num":"1","name":"51-60"},{"num":"2","name":"61-70"},{"num":"1","name":"71-80"},{"num":"1","name":"81-90"},{"num":"0","name":"90以上"}]},{"store_id":"1072665","store_name":"常规测试门店6","date":"2018-06-28","age":[{"num":"0","name":"0-10"},{"num":"2","name":"11-20"},{"num":"1","name":"21-30"},{"num":"1","name":"31-40"},{"num":"3","name":"41-50"},{"num":"4","name":"51-60"},{"num":"3","name":"61-70"},{"num":"2","name":"71-80"},{"num":"1","name":"81-90"},{"num":"0","name":"90以上"}]},{"store_id":"1100638","store_name":"常规测试门店7","date":"2018-06-28","age":[{"num":"0","name":"0-10"},{"num":"1","name":"11-20"},{"num":"1","name":"21-30"},{"num":"2","name":"31-40"},{"num":"1","name":"41-50"},{"num":"1","name":"51-60"},{"num":"3","name":"61-70"},{"num":"1","name":"71-80"},{"num":"1","name":"81-90"},{"num":"1","name":"90以上"}]}]
     */

    public List<DataBean> data;

    /**
     * One histogram row. store_id and store_name are repeated on every row rather than stored once
     * per store, so a store lookup can be built from the first row seen for each store_id. date is
     * a label string whose format this class does not constrain.
     */
    public static class DataBean {
        /**
         * store_id : 1103672
         * store_name : 常规测试门店8
         * date : 2018-07-04
         * age : [{"num":"0","name":"0-10"},{"num":"1","name":"11-20"},{"num":"0","name":"21-30"},{"num":"5","name":"31-40"},{"num":"3","name":"41-50"},{"num":"1","name":"51-60"},{"num":"0","name":"61-70"},{"num":"0","name":"71-80"},{"num":"2","name":"81-90"},{"num":"1","name":"90以上"}]
         */

        public String store_id;
        public String store_name;
        public String date;
        /**
         * Band list for this row. Summing the parsed nums gives the row's count across all bands;
         * the first sample row has 0+1+0+5+3+1+0+0+2+1 = 13. A band's share is its num divided by
         * that sum, so rows whose nums are all zero, as some sample rows are, need a guard before
         * dividing. List order is whatever arrives: nothing here sorts it or requires every row to
         * carry the same bands.
         */
        public List<AgeBean> age;
    }

    /**
     * A single band. num and name are both strings, so a count must be parsed before use. A null
     * or non-numeric num makes Integer.parseInt throw NumberFormatException, so guard or catch
     * around the parse.
     */
    public static class AgeBean {
        /**
         * num : 0
         * name : 0-10
         */

        public String num;
        /**
         * name is a display label, not a number. Most sample labels take a low-high form such as
         * 0-10, but the last one is not in that form, so code that splits on '-' to get bounds
         * must handle a label without that shape. Use name as the key when matching bands across
         * rows or stores.
         */
        public String name;
    }
}
