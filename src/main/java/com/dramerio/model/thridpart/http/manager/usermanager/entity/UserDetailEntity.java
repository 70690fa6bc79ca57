/*
 * Serializable response for one user, holding identity, contact, role and status strings plus
 * lists of group entries and controller strings.
 */
package com.dramerio.model.thridpart.http.manager.usermanager.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserDetailEntity extends BaseEntity implements Serializable {

    /**
     * Both GroupInfo lists and controller_list start empty rather than null.
     */
    public List<GroupInfo> possess_list = new ArrayList<>();
    public String avatar;
    public String user_id;
    public String realname;
    public String role_id;
    public String is_system;
    public String status;
    public String mobile;// 手机号
    public List<String> controller_list = new ArrayList<>();
    public String role_level;
    public String platform;
    public String customer_id;

    public String username;
    public List<GroupInfo> group_list = new ArrayList<>();

    /**
     * Non-static inner class, so each instance keeps a reference to its enclosing
     * UserDetailEntity, and that object is serialized along with it.
     */
    public class GroupInfo implements Serializable {
        public String group_id;
        public String group_name;
    }

}
