/*
 * Holds a page of per-store passenger rows with passenger count, average and total stay and
 * increase rate, plus a total and a has_more flag, all as strings.
 */
package com.dramerio.model.membermanage.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class CustomerPassengerStoreRankEntity extends BaseEntity {

    public DataBean data;

    public static class DataBean {

        public String total;
        public String has_more;
        public List<ListBean> list;
    }

    public static class ListBean {

        public String store_id;
        public String store_name;
        public String passenger_num;
        public String avg_stay;
        public String increase_rate;
        public String total_stay;
    }
}
