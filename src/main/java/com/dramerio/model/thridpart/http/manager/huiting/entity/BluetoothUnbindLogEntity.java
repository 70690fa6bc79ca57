/*
 * Models a paged unbind history: a string total and items with bind_sn, b_name, unbind_time,
 * store_name and bind_alias, every value a string.
 */
package com.dramerio.model.thridpart.http.manager.huiting.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class BluetoothUnbindLogEntity extends BaseEntity {
    public BluetoothUnbindLogData data;

    /**
     * Holds total as a string beside the list, so paging logic must parse it rather than trust
     * list.size().
     */
    public static class BluetoothUnbindLogData {
        public String total;
        public List<BluetoothUnbindLogItem> list;
    }

    public static class BluetoothUnbindLogItem {
        public String bind_sn;
        public String b_name;
        public String unbind_time;
        public String store_name;
        public String bind_alias;
    }
}
