/*
 * Response with a success flag and a list of image records, each giving a device id, picture path
 * and creation time as strings.
 */
package com.dramerio.model.thridpart.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class DeviceImgEntity extends BaseEntity {
    public boolean isSuccess;
    public List<Item> data;

    public class Item implements Serializable {
        public String b_auto_id;
        public String device_id;
        public String pic_path;
        public String create_time;
    }
}
