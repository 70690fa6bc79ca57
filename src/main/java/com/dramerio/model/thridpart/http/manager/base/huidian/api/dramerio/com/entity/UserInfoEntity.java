/*
 * Describes one user, with ids and names as strings and a role_list of entries that each carry a
 * role id, level and name.
 */
package com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;

public class UserInfoEntity extends BaseEntity {
    public static class UserBean {
        public String role_id;
        public String role_level;
        public String role_name;
    }

    public static class  DataBean{
        public String user_id;
        public String username;
        public String realname;
        public String is_affiliated_company;
        /**
         * May be null when absent. A user can carry several roles, so callers should not assume
         * there is a single entry.
         */
        public ArrayList<UserBean> role_list;
        public String is_bill; // 是否公司用户
    }
    public DataBean data;
}
