/*
 * Response listing groups, each with string id, name, creator, creation time, state and type.
 */
package com.dramerio.model.thridpart.http.manager.customer.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class FaceGroupEntity extends BaseEntity {

    public List<DataBean> data;

    public static class DataBean {
        /**
         * id : 2
         * b_auto_id : HE001829980000120011
         * name : 二店组名
         * create_user_id : 8049540
         * create_time : 1512623941
         * state : 1
         */

        public String id;
        public String b_auto_id;
        public String name;
        public String create_user_id;
        public String create_time;
        public String state;
        public String type;

        /**
         * True only when type is exactly "1"; because equals is called on the literal, a null type
         * returns false instead of throwing, and "01" also returns false.
         */
        public boolean isJindian() {
            return "1".equals(type);
        }
    }
}
