/*
 * Holds a flat list of users, each row merging the user's details with its role fields, all kept
 * as strings.
 */
package com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;

public class UserListByStoreIdsEntity extends BaseEntity{

    /**
     * Inner class, so new needs an enclosing UserListByStoreIdsEntity.
     */
    public class UserListByStoreIdsBean {
        public String user_id;
        public String user_name;
        public String real_name;
        public String head;
        public String mobile;
        public String email;
        public String phone;
        public String user_status; // 用户状态

        public String role_auto_id;
        public String roles_name;
        public String roles_status;
        public String platform;
        public String customer_id;
        public String create_time;
        public String is_system;
        public String role_level;

        /**
         * Boolean selection flag that defaults to false; it is the only field that is not a
         * string.
         */
        public boolean isSelect;
    }

    public ArrayList<UserListByStoreIdsBean> data;

}
