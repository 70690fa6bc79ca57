/*
 * Models a flat list of rows, one per store per date, each holding a male count and a female
 * count. Rows are not grouped. In the sample, the same stores recur once for each date with the
 * newest date first. Per-store or per-day views must therefore group rows by store_id or date
 * themselves. Counts arrive as strings with no rate, unlike the num/rate pairs in the analysis
 * entity.
 */
package com.dramerio.model.membermanage.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class ReturnCustomerSexDetailEntity extends BaseEntity {

    /**
     * data : [{"store_id":"1103672","store_name":"常规测试门店8","date":"2018-07-04","sex":{"store_id":"1103672","store_name":"常规测试门店8","male":{"num":"6"},"female":{"num":"4"}}},{"store_id":"1072665","store_name":"常规测试门店6","date":"2018-07-04","sex":{"store_id":"1072665","store_name":"常规测试门店6","male":{"num":"2"},"female":{"num":"1"}}},{"store_id":"1100638","store_name":"常规测试门店7","date":"2018-07-04","sex":{"store_id":"1100638","store_name":"常规测试门店7","male":{"num":"1"},"female":{"num":"1"}}},{"store_id":"1103672","store_name":"常规测试门店8","date":"2018-07-03","sex":{"store_id":"1103672","store_name":"常规测试门店8","male":{"num":"1"},"female":{"num":"0"}}},{"store_id":"1072665","store_name":"常规测试门店6","date":"2018-07-03","sex":{"store_id":"1072665","store_name":"常规测试门店6","male":{"num":"0"},"female":{"num":"0"}}},{"store_id":"1100638","store_name":"常规测试门店7","date":"2018-07-03","sex":{"store_id":"1100638","store_name":"常规测试门店7","male":{"num":"1"},"female":{"num":"0"}}},{"store_id":"1103672","store_name":"常规测试门店8","date":"2018-07-02","sex":{"store_id":"1103672","store_name":"常规测试门店8","male":{"num":"4"},"female":{"num":"0"}}},{"store_id":"1072665","store_name":"常规测试门店6","date":"2018-07-02","sex":{"store_id":"1072665","store_name":"常规测试门店6","male":{"num":"5"},"female":{"num":"0"}}},{"store_id":"1100638","store_name":"常规测试门店7","date":"2018-07-02","sex":{"store_id":"1100638","store_name":"常规测试门店7","male":{"num":"4"},"female":{"num":"0"}}},{"store_id":"1103672","store_name":"常规测试门店8","date":"2018-07-01","sex":{"store_id":"1103672","store_name":"常规测试门店8","male":{"num":"15"},"female":{"num":"7"}}},{"store_id":"1072665","store_name":"常规测试门店6","date":"2018-07-01","sex":{"store_id":"1072665","store_name":"常规测试门店6","male":{"num":"12"},"female":{"num":"10"}}},{"store_id":"1100638","store_name":"常规测试门店7","date":"2018-07-01","sex":{"store_id":"1100638","store_name":"常规测试门店7","male":{"num":"10"},"female":{"num":"6"}}},{"store_id":"1103672","store_name":"常规测试门店8","date":"2018-06-30","sex":{"store_id":"1103672","store_name":"常规测试门店8","male":{"num":"12"},"female":{"num":"11"}}},{"store_id":"1072665","store_name":"常规测试门店6","date":"2018-06-30","sex":{"store_id":"1072665","store_name":"常规测试门店6","male":{"num":"11"},"female":{"num":"11"}}},{"store_id":"1100638","store_name":"常规测试门店7","date":"2018-06-30","sex":{"store_id":"1100638","store_name":"常规测试门店7","male":{"num":"10"},"female":{"num":"5"}}},{"store_id":"1103672","store_name":"常规测试门店8","date":"2018-06-29","sex":{"store_id":"1103672","store_name":"常规测试门店8","male":{"num":"9"},"female":{"num":"12"}}},{"store_id":"1072665","store_name":"常规测试门店6","date":"2018-06-29","sex":{"store_id":"1072665","store_name":"常规测试门店6","male":{"num":"11"},"female":{"num":"10"}}},{"store_id":"1100638","store_name":"常规测试门店7","date":"2018-06-29","sex":{"store_id":"1100638","store_name":"常规测试门店7","male":{"num":"10"},"female":{"num":"6"}}},{"store_id":"1103672","store_name":"常规测试门店8","date":"2018-06-28","sex":{"store_id":"1103672","store_name":"常规测试门店8","male":{"num":"16"},"female":{"num":"9"}}},{"store_id":"1072665","store_name":"常规测试门店6","date":"2018-06-28","sex":{"store_id":"1072665","store_name":"常规测试门店6","male":{"num":"12"},"female":{"num":"8"}}},{"store_id":"1100638","store_name":"常规测试门店7","date":"2018-06-28","sex":{"store_id":"1100638","store_name":"常规测试门店7","male":{"num":"10"},"female":{"num":"7"}}}]
     */

    public List<DataBean> data;

    /**
     * One row of the list. store_id and store_name appear here and again inside sex, and nothing
     * here checks that the two copies agree.
     */
    public static class DataBean {
        /**
         * store_id : 1103672
         * store_name : 常规测试门店8
         * date : 2018-07-04
         * sex : {"store_id":"1103672","store_name":"常规测试门店8","male":{"num":"6"},"female":{"num":"4"}}
         */

        public String store_id;
        public String store_name;
        /**
         * date is a plain string label, so sorting or bucketing rows by it depends on the format
         * the caller expects.
         */
        public String date;
        public SexBean sex;
    }

    /**
     * No share is supplied, so it must be computed from the two nums. For example, male 6 and
     * female 4 give 6 / 10 = 60% male. Several sample rows carry 0 and 0, so guard a zero total
     * before dividing.
     */
    public static class SexBean {
        /**
         * store_id : 1103672
         * store_name : 常规测试门店8
         * male : {"num":"6"}
         * female : {"num":"4"}
         */

        public String store_id;
        public String store_name;
        /**
         * male or female stays null if it was never set, so check each one before reading num.
         */
        public MaleBean male;
        public FemaleBean female;
    }

    /**
     * MaleBean and FemaleBean are separate single-field types of the same shape. Each num is a
     * count string that must be parsed before use.
     */
    public static class MaleBean {
        public String num;
    }

    public static class FemaleBean {
        public String num;
    }
}
