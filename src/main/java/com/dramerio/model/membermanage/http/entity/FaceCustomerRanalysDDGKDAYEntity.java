/*
 * Holds a list of dated rows with amount, commodity, commodity type, trade and all counts plus
 * first, firstplus, second and secondplus, all as strings.
 */
package com.dramerio.model.membermanage.http.entity;

import java.util.List;

public class FaceCustomerRanalysDDGKDAYEntity extends  MemeberBaseEntity {
    public List<FaceCustomerRanalysDDGKDAY> data;
    public class FaceCustomerRanalysDDGKDAY {
        public String total_account;
        public String commodity_count;
        public String trade_count;
        public String all;
        public String commodity_type_count;
        public String date;
        public String first;
        public String firstplus;
        public String second;
        public String secondplus;
    }
}
