/*
 * Holds a list of devices, plus a StoreBean type that groups devices under a store id and name.
 * Both classes carry local isCheck flags beside the string data.
 */
package com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WidgetControlDeviceEntity extends BaseEntity {

    public static class WidgetControlDeviceBean implements Serializable{
        public String status;
        public String phoneStatus;
        public String alias;
        public String channel_id; // 唯一标示符 和 guid 合成的；
        public String device_auto_id;
        public boolean isCheck;
        public boolean isPhoneNotice;
        public String store_id;

        /**
         * Sets only the id, alias and channel_id. The status field stays null, so isOpen returns
         * false until status is assigned.
         */
        public WidgetControlDeviceBean(String device_auto_id, String alias, String channel_id) {
            this.device_auto_id = device_auto_id;
            this.channel_id = channel_id;
            this.alias = alias;
        }

        public boolean isOpen(){
            // True only for the exact string "1"; null or any other text gives false.
            return "1".equals(status)? true:false;
        }
    }

    public static class StoreBean {
        /**
         * Starts empty rather than null, so devices can be added straight after construction.
         */
        public List<WidgetControlDeviceBean> devices = new ArrayList<>();
        public String storeid;
        public String storename;
        public boolean isCheck;

        public StoreBean(String storename, String storeid) {
            this.storename = storename;
            this.storeid = storeid;
        }
    }

    public List<WidgetControlDeviceBean> data;

}
