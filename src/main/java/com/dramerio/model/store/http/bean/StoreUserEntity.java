/*
 * Response entity that groups a store's users by role. Each StoreUser pairs one RoleList, which
 * holds a role id and name, with the uset_list of UserList entries under that role. All values are
 * strings, and nothing is merged or checked here.
 */
package com.dramerio.model.store.http.bean;

import com.dramerio.model.thridpart.volley.BaseEntity;
import java.util.List;

/**
 * 门店的角色及各角色下的用户
 */
public class StoreUserEntity extends BaseEntity {
    public List<StoreUser> data;

    public List<StoreUser> getData() {
        return data;
    }

    public static class StoreUser {
        public RoleList role;
        /**
         * Holds the users under role, and the field and its getter both keep the uset_list
         * spelling.
         */
        public List<UserList> uset_list;

        public RoleList getRole() {
            return role;
        }

        public List<UserList> getUset_list() {
            return uset_list;
        }
    }

    /**
     * Despite its name, one RoleList holds a single role, not a list.
     */
    public static class RoleList {
        public String role_auto_id;
        public String roles_name;

        public String getRole_auto_id() {
            return role_auto_id;
        }

        public String getRoles_name() {
            return roles_name;
        }
    }

    /**
     * Holds one user's account fields. phone and mobile are separate strings, and user_status is
     * not interpreted here.
     */
    public static class UserList {
        public String user_id;
        public String user_name;
        public String b_auto_id;
        public String email;
        public String create_time;
        public String head;
        public String phone;
        public String mobile;
        public String real_name;
        public String user_status;

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getB_auto_id() {
            return b_auto_id;
        }

        public String getEmail() {
            return email;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getHead() {
            return head;
        }

        public String getPhone() {
            return phone;
        }

        public String getMobile() {
            return mobile;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getUser_status() {
            return user_status;
        }
    }
}
