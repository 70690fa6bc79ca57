/*
 * Gson target for one page of repair orders: data holds the list of Repair rows plus paging
 * counters.
 */
package com.dramerio.model.thridpart.http.manager.repair.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class RepairListResponse extends BaseEntity {

    public Data data;

    public static class Data {
        public List<Repair> list;
        /**
         * The paging counters are ints, so a field missing from the reply parses as 0 rather than
         * null.
         */
        public int current_page;
        public int total_page;
        public int total_record;

        public static class Repair {
            public String store_name;
            public String no;
            public String status;
            public int remind_times;
            public String contact_user;
            public String describe;
            public String id;
            public String create_time;
        }
    }
}
