/*
 * Models a bind-state response with is_bind, bind_sn, channel_id and device_auto_id, all strings,
 * so is_bind must be compared as text rather than tested as a boolean.
 */
package com.dramerio.model.thridpart.http.manager.huiting.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class BluetoothBindStoreEntity extends BaseEntity {

    public BluetoothBindStoreData data;

    public static class BluetoothBindStoreData {
        public String is_bind;
        public String bind_sn;
        public String channel_id;
        public String device_auto_id;
    }
}
