/*
 * A response model whose data carries one device's name, auto id, channel id and scan-code
 * setting, each as a string.
 */
package com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class DeviceSettingEntity extends BaseEntity {
    public Obj data;
    public class Obj{
        public String device_name;
        public String device_auto_id;
        public String channel_id;
        public String scan_code_setting;
    }
}
