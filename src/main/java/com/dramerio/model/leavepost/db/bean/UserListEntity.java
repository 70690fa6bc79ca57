/*
 * Response entity built on BaseEntity: data carries the page, page count and user count as
 * strings, and item lists users with ID, username and real name.
 */
package com.dramerio.model.leavepost.db.bean;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class UserListEntity extends BaseEntity {

    public DataBean data;

    public static class DataBean {
        public String page;
        public String page_count;
        public String user_count;
        public List<User> item;
    }

    public static class User {
        public String user_id;
        public String username;
        public String realname;
    }



}
