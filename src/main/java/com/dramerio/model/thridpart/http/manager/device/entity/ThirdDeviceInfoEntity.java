/*
 * Lists third-party devices, each DataBean carrying ids, an alias, timestamps, an active status
 * and a store. All fields are strings except type and channel_id, which are ints. The TYPE_
 * constants give five device type codes as strings.
 */
package com.dramerio.model.thridpart.http.manager.device.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class ThirdDeviceInfoEntity extends BaseEntity {

    /**
     * The codes run from "1" to "5" as strings, so compare them with equals, not ==.
     */
    public static final String TYPE_FACE_DEVICE = "1";
    public static final String TYPE_TRAFFIC_DEVICE = "2";
    public static final String TYPE_POS_DEVICE = "3";
    public static final String TYPE_KELIU_DEVICE = "4";
    public static final String TYPE_GUODIAN_DEVICE = "5";

    public List<DataBean> data;

    public static class DataBean {


        /**
         * b_auto_id :
         * type : 0
         * device_auto_id :
         * alias :
         * bind_last_update_time :
         * last_update_time :
         * first_access_time :
         * device_id :
         * oem_auto_id :
         * device_type_id :
         * channel_id : 0
         * active_status :
         * store_id :
         */
        public String b_auto_id; // 设备在当前clientid下的id
        /**
         * Being a primitive int, it reads as 0 when nothing sets it.
         */
        public int type;
        public String device_auto_id; // 设备id
        public String alias; // 名称
        public String bind_last_update_time; // 设备在当前clientid的更新时间
        public String last_update_time; // 设备最后更新时间
        public String first_access_time; // 设备第一次接入时间
        public String device_id; // 设备id
        public String oem_auto_id; // oemid
        public String device_type_id; //卡口 2/kpip 0
        public int channel_id; // 0
        public String active_status; // 数据上报状态:0,警告;1,在线;2,报警;3:更新中;-1,停用;
        public String store_id; // 门店id

        //guodian_device: ( 0： oem设备，1： 国电设备)
        public String is_guodian;
    }
}
