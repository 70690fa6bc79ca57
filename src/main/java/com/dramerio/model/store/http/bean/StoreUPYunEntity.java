/*
 * Response entity whose data carries an upload account: username, password, bucket name and a
 * field spelled domian, all strings. The getter for that last field keeps the same spelling,
 * getDomian.
 */
package com.dramerio.model.store.http.bean;

import com.dramerio.model.thridpart.volley.BaseEntity;

/**
 * 又拍云上传账号
 */
public class StoreUPYunEntity extends BaseEntity {
    public StoreUPYun data;

    public StoreUPYun getData() {
        return data;
    }

    public static class StoreUPYun {
        public String username;
        public String password;
        public String bucketname;
        public String domian;

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

        public String getBucketname() {
            return bucketname;
        }

        public String getDomian() {
            return domian;
        }
    }
}
