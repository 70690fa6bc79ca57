/*
 * Wraps the current user's profile response: BaseEntity plus one UserInfo, which carries the
 * profile strings and a list of RoleInfo entries pairing a role ID with its name. Each getter
 * returns its public field unchanged. The list from getRole_list is therefore the same object the
 * field holds, and it may be null or empty.
 */
package com.dramerio.model.user.http.bean;

import com.dramerio.model.thridpart.volley.BaseEntity;
import java.util.List;

/**
 * 当前用户的个人信息及角色
 */
public class UserInfoEntity extends BaseEntity {
    public UserInfo data;

    public UserInfo getData() {
        return data;
    }

    public static class UserInfo {
        public String user_id;
        public String b_auto_id;
        public String username;
        public String realname;
        public String mobile;
        public String email;
        public String status;
        public String avatar;
        public String create_time;
        public String usertype_id;
        public String is_system;
        public String is_change_pwd;
        /**
         * A user can carry several roles here, while CUserInfo keeps one role ID and name, so
         * copying into it needs one entry chosen.
         */
        public List<RoleInfo> role_list;

        public String getUser_id() {
            return user_id;
        }

        public String getB_auto_id() {
            return b_auto_id;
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

        public String getEmail() {
            return email;
        }

        public String getStatus() {
            return status;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getIs_system() {
            return is_system;
        }

        public String getIs_change_pwd() {
            return is_change_pwd;
        }

        public List<RoleInfo> getRole_list() {
            return role_list;
        }
    }

    /**
     * One role, as an ID and display name pair.
     */
    public static class RoleInfo {
        public String role_id;
        public String role_name;

        public String getRole_id() {
            return role_id;
        }

        public String getRole_name() {
            return role_name;
        }
    }
}
