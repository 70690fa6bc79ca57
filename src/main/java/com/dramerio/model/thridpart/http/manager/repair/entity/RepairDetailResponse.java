/*
 * Gson target for the repair detail reply; code and msg come from BaseEntity. Data holds the
 * order's contact and store fields, the images list, the ints is_remind and log_status_id, and a
 * logs list. Each log entry gives a status id, status text, description, remark and creation time.
 */
package com.dramerio.model.thridpart.http.manager.repair.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class RepairDetailResponse extends BaseEntity{

    public Data data;

    public static class Data {
        public String order_no;
        public String contact_phone;
        public String describe;
        public String hd_user;
        public String store_name;
        public String contact_user;
        public String store_phone;
        public List<String> images;
        public int is_remind;
        public int log_status_id;

        public List<Log> logs;

        public static class Log {
            public int log_status_id;
            public String log_status;
            public String log_describe;
            public String log_remark;
            public String create_time;
        }
    }
}
