/*
 * Shape of a reply describing one store group, returned as a single object rather than a list.
 * Every field, is_store and group_status included, is a String.
 */
package com.dramerio.model.thridpart.http.manager.university.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class CourseInvalidstoreEntity extends BaseEntity{
    public class InvalidstoreData {
        public String group_id;
        public String group_name;
        public String is_store;
        public String group_status;
        public String create_time;
        public String parent_id;
        public String b_auto_id;
    }

    public InvalidstoreData data;
}
