/*
 * Holds a response whose data is an ArrayList of records linking a user_id to a store_id and
 * b_auto_id, with creation and update times.
 */
package com.dramerio.model.thridpart.http.manager.message.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;

public class MessageUserStoreConfigEntity extends BaseEntity {

    public ArrayList<MessageUserStoreConfigBean> data;

    public static class MessageUserStoreConfigBean {

        public String id;
        public String user_id;
        public String store_id;
        public String b_auto_id;
        public String create_time;
        public String last_update_date;
    }
}
