/*
 * Holds a list of device records in which every id, index and rate is a String; each record also
 * carries a mutable isSelect flag and renders as its alias.
 */
package com.dramerio.model.thridpart.http.manager.device.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class DeviceInfoEntity extends BaseEntity implements Serializable {
    public ArrayList<DeviceInfo> data;
    public class DeviceInfo implements Serializable{
        public String device_auto_id;
        public String alias;
        public String index;
        public String upload_rate;
        public String property_id;
        public String store_id;
        public String last_uptime;
        public String device_id;
        public String nvr_id;
        public String nvr_channel_id;
        public String nvr_sn;
        public String channel_id;
        public String device_type_id;
        /**
         * A plain boolean, unlike the string codes around it; it starts false on each new record.
         */
        public boolean isSelect;
        public String has_yuzhiweis; //是否有阈值线，0无， 1有
        public String sharedevice_flag;//0:不是共享;1:共享
        @Override
        public String toString() {
            return this.alias;
        }
    }
}
