/*
 * Holds a list of user rows, each combining user identity fields with that user's role and status
 * fields, all as Strings.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class UserByGroupWidgetEntity extends BaseEntity {


    public List<DataBean> data;


    public static class DataBean {

        public String user_id;
        public String real_name;
        public String role_auto_id;
        public String role_level;
        public String roles_name;
        public String user_name;
        public String roles_status;
        /**
         * A String flag, so a test must compare text rather than read a boolean.
         */
        public String is_system;
        public String user_status;

    }
}
