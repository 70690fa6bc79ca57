/*
 * Response holding a list of groups, and each group carries its own list of items that refer to a
 * device and a store. Both levels implement Serializable. Each group has an id, owner, name,
 * status and timestamps, all held as strings.
 */
package com.dramerio.model.thridpart.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class CustomStoreListEntity extends BaseEntity {
    public boolean isSuccess;
    public List<Group> data;

    public class Group implements Serializable{
        public String b_auto_id;
        public String id;
        public String user_id;
        public String group_name;
        public String create_date;
        public String status;
        public String last_update_time;

        public List<GroupItem> custom;

    }

    public class GroupItem implements Serializable{
        public String id;
        public String group_id;
        public String device_auto_id;
        public String store_id;
    }
}
