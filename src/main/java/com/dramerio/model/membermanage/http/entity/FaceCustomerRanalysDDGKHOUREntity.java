/*
 * Holds a list of hourly rows with the same fields as the day variant, except that hour replaces
 * date; every value is a string.
 */
package com.dramerio.model.membermanage.http.entity;

import java.util.List;

public class FaceCustomerRanalysDDGKHOUREntity extends  MemeberBaseEntity {
    public List<FaceCustomerRanalysDDGKHOUR> data;
    public class FaceCustomerRanalysDDGKHOUR {
        public String total_account;
        public String commodity_count;
        public String trade_count;
        public String all;
        public String commodity_type_count;
        public String first;
        public String firstplus;
        public String second;
        public String secondplus;
        public String hour;
    }
}
