/*
 * Holds one profile object of string counts by age bracket, sex and visit order up to fouth and
 * fouthplus, plus user, trade, commodity, amount and black totals.
 */
package com.dramerio.model.membermanage.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class CustomerPhotoEntity extends BaseEntity {

    public DataBean data;

    public static class DataBean {
        public String age25;
        public String age18;
        public String first;
        public String female;
        public String second;
        public String age45;
        public String age60;
        public String age50;
        public String age30;
        public String male;
        /**
         * age10min is the one bracket with a min suffix; the other brackets run from age18 through
         * age60plus.
         */
        public String age10min;
        public String total_account;

        public String age35;
        public String user_count;
        public String commodity_count;
        public String age40;
        public String age60plus;
        public String all;
        public String trade_count;
        public String age55;
        public String black;
        public String firstplus;
        public String fouthplus;
        public String secondplus;
        public String thirdplus;
        public String third;
        public String fouth;
    }
}
