/*
 * Wraps a user list response: BaseEntity plus a list of UserList rows, one per user, each holding
 * IDs, names, mobile, status and a single role.
 */
package com.dramerio.model.user.http.bean;

import com.dramerio.model.thridpart.volley.BaseEntity;
import java.util.List;

/**
 * 企业用户列表
 */
public class UserListEntity extends BaseEntity {
    public List<UserList> data;

    public List<UserList> getData() {
        return data;
    }

    public static class UserList {
        public String user_id;
        public String username;
        public String realname;
        public String mobile;
        public String status;
        /**
         * Each row carries one role_id with its roles_name as flat strings, not a role list as in
         * UserInfoEntity.
         */
        public String role_id;
        public String roles_name;

        public String getUser_id() {
            return user_id;
        }

        public String getUsername() {
            return username;
        }

        public String getRealname() {
            return realname;
        }

        public String getMobile() {
            return mobile;
        }

        public String getStatus() {
            return status;
        }

        public String getRole_id() {
            return role_id;
        }

        public String getRoles_name() {
            return roles_name;
        }
    }
}
