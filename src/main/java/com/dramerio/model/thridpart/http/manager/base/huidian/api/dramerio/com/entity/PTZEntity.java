/*
 * Holds the reply to a start-control call on a pan-tilt camera; when data is present it gives the
 * id, login name and real name of the user already controlling the device.
 */
package com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

/**
 * 开始控制云台：设备正被其他用户控制时返回该用户
 */
public class PTZEntity extends BaseEntity {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public String user_id;
        public String user_name;
        public String real_name;

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getReal_name() {
            return real_name;
        }
    }
}
