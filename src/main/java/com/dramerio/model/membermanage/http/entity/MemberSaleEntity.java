/*
 * Response listing sales assignments. Each DataBean ties a user_id to a sales_id within a store,
 * with record ids and timestamps, all as strings.
 */
package com.dramerio.model.membermanage.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class MemberSaleEntity extends BaseEntity {

    public List<DataBean> data;

    public static class DataBean {
        /**
         * id : 2
         * store_id : 3309478103
         * user_id : 17009
         * sales_id : 1101010578
         * b_auto_id : 1
         * create_time : 1
         * last_update_time : 1
         */

        public String id;
        public String store_id;
        public String user_id;
        public String sales_id;
        /**
         * This field does not appear in the sample JSON above, so it stays null whenever the
         * server omits it.
         */
        public String sales_name;
        public String b_auto_id;
        public String create_time;
        public String last_update_time;
    }
}
