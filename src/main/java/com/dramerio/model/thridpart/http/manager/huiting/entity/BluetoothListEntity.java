/*
 * Models a paged list of bound devices: a string total and items giving sn, store id and name,
 * channel_id, device_auto_id and bind_alias, all as strings.
 */
package com.dramerio.model.thridpart.http.manager.huiting.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class BluetoothListEntity extends BaseEntity {
    public BluetoothListData data;

    /**
     * total is text, not a count; it is separate from list.size() and must be parsed to compare.
     */
    public static class BluetoothListData {
        public String total;
        public List<BluetoothListItem> list;
    }

    public static class BluetoothListItem {
        public String sn;
        public String store_id;
        public String channel_id;
        public String device_auto_id;
        public String bind_alias;
        public String store_name;
    }
}
