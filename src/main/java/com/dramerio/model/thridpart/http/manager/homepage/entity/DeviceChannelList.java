/*
 * Holds a list of device channel entries and a data_md5 string taken from the response. Each entry
 * is Serializable and turns its integer status fields into booleans through isOnline and
 * isSharedevice. A copy constructor duplicates an entry field by field.
 */
package com.dramerio.model.thridpart.http.manager.homepage.entity;

import android.text.TextUtils;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class DeviceChannelList extends BaseEntity {


    public String data_md5;

    public List<DeviceChannelItem> data;


    public static class DeviceChannelItem implements Serializable {

        /**
         * add_old : 0.00
         * create_time : 1516976138
         * device_auto_id : 8288
         * channel_id : 0
         * alias : ecr测试
         * upload_rate : 1024
         * property_id : 145
         * store_id : 6304
         * device_id : TAHL159224
         * battery : 100
         * device_type_id : 1
         * modify_time : 1516976138
         * last_online_time : 0
         * sequence : 0
         * delete_flag : 2
         * device_nvr : TAHL159224
         * sharedevice_flag : 0
         * model_id : 5,6
         * channel_status : 0
         * status : 1
         * device_status:1
         * offline_time: ‘2018-05-14 17:47:00’, // 离线时间，device_status为0时显示离线时长，为1时显示最后上线时间
         * is_bind_bluetooth:0 // 0：NVR未绑定蓝牙设备，1：已绑定蓝牙设备
         * index  // 用于UI
         */
        public String device_auto_id;
        public String channel_id;
        public String alias;
        public String upload_rate;
        public String property_id;
        public String store_id;
        public String device_id;
        public String battery;
        public int device_type_id;
        public int sharedevice_flag;
        public int channel_status;
        public int device_status;
        public String offline_time;
        public int index;
        public int is_bind_bluetooth;
        public String create_time;

        public DeviceChannelItem() {
        }

        /**
         * Copies the listed fields one by one and leaves create_time out, so it stays null in the
         * copy; any new field must be added here to be copied.
         */
        public DeviceChannelItem(DeviceChannelItem Item) {
            this.device_auto_id = Item.device_auto_id;
            this.channel_id = Item.channel_id;
            this.alias = Item.alias;
            this.upload_rate = Item.upload_rate;
            this.property_id = Item.property_id;
            this.store_id = Item.store_id;
            this.device_id = Item.device_id;
            this.battery = Item.battery;
            this.device_type_id = Item.device_type_id;
            this.index = Item.index;
            this.sharedevice_flag = Item.sharedevice_flag;
            this.channel_status = Item.channel_status;
            this.device_status = Item.device_status;
            this.offline_time = Item.offline_time;
            this.is_bind_bluetooth = Item.is_bind_bluetooth;
        }

        /**
         * Returns true for an item with device_type_id 2, an empty or null channel_id and
         * device_status 1; any other item counts as online only when channel_status is 1. For
         * example, with type 2, a null channel_id, device_status 0 and channel_status 1, the first
         * test fails, the second passes and the result is true.
         */
        public boolean isOnline() {
            // 虚拟NVR本身（无通道号）按设备状态判断，其余按通道状态判断
            String status = "2";
            // The text "2" is parsed to the int 2 before the comparison. TextUtils.isEmpty treats
            // both null and "" as empty.
            if (Integer.valueOf(status).intValue() == device_type_id
                    && TextUtils.isEmpty(channel_id)
                    && 1 ==device_status) {
                return true;
            }
            return (1 == channel_status);
        }

        /**
         * Only the value 1 counts as shared; 0 or any other value returns false.
         */
        public boolean isSharedevice() {
            return (1 == sharedevice_flag);
        }


        /**
         * 设备类型id： 1:NVR  2：虚拟NVR  5：DVR
         */
    }
}
