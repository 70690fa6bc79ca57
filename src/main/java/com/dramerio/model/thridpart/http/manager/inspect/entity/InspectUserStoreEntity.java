/*
 * Holds a list of users, each with a user_id, a user_name and a real_name, plus that user's own
 * list of StoreBean entries.
 */
package com.dramerio.model.thridpart.http.manager.inspect.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;

public class InspectUserStoreEntity extends BaseEntity {

    public ArrayList<UserBean> data;

    public static class UserBean {
        public String user_id;
        public String user_name;
        public String real_name;
        /**
         * Each user carries its own store list, so the same store can appear under several users.
         */
        public ArrayList<StoreBean> stores;
    }

    public static class StoreBean {
        public String store_id;
        public String store_name;
    }
}
