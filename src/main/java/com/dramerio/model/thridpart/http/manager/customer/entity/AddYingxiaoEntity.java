/*
 * Response whose data object holds update_time and update_username, both typed as String, so a
 * numeric time such as 1 is read as text.
 */
package com.dramerio.model.thridpart.http.manager.customer.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class AddYingxiaoEntity extends BaseEntity {

    /**
     * data : {"update_time":"1","update_username":"name"}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * update_time : 1
         * update_username : name
         */

        public String update_time;
        public String update_username;
    }
}
