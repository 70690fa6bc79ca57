/*
 * Groups users under roles: data is a list in which each entry pairs one RoleBean with the
 * UserBean list for that role. All three beans are inner classes, so new requires an enclosing
 * UserListByStoreIdEntity.
 */
package com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;

public class UserListByStoreIdEntity extends BaseEntity {

    public class RoleBean{
        public String id;
        public String b_auto_id;
        public String roles_name;
        public String roles_status;
        public String role_auto_id;
        public String role_level;
        public String create_time;
        public String last_update_time;
    }

    public class UserBean {
        public String user_id;
        public String b_auto_id;
        public String user_name;
        public String real_name;
        public String head;
        public String account;
        public String mobile;
        public String email;
        public String phone;
        public String user_status;
        public String create_time;

        /**
         * Local selection flag. It is a boolean defaulting to false, unlike the string fields, and
         * nothing here resets it.
         */
        public boolean isSelect;
    }

    public class RoleAndUsersBean{
        public RoleBean role;
        public ArrayList<UserBean> user_list;
    }

    public ArrayList<RoleAndUsersBean> data;
}
