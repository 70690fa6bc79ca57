/*
 * Models two visit-count breakdowns as strings: cross_store, split into one, two, three and more,
 * and repeat_store, with a total and two bands.
 */
package com.dramerio.model.membermanage.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class ReturnCustomerLloyaltyEntity extends BaseEntity {

    /**
     * data : {"cross_store":{"one":"10","two":"5","three":"12","more":"25"},"repeat_store":{"total":"52","two":"20","more_than_three":"60"}}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * one : 10
         * two : 5
         * three : 12
         * more : 25
         */

        public CrossStoreBean cross_store;
        /**
         * total : 52
         * two : 20
         * more_than_three : 60
         */

        public RepeatStoreBean repeat_store;
    }

    /**
     * Holds four band counts. There is no total field, so any total must be summed from the parsed
     * bands.
     */
    public static class CrossStoreBean {
        public String one;
        public String two;
        public String three;
        public String more;
    }

    /**
     * total, two and more_than_three are independent strings, and nothing here relates them to one
     * another.
     */
    public static class RepeatStoreBean {
        public String total;
        public String two;
        public String more_than_three;
    }
}
