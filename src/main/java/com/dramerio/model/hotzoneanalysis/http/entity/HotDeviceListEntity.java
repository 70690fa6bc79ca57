/*
 * Holds the parsed reply that lists devices, where each entry keeps its serial number, alias,
 * related ids and create and update times as strings.
 */
package com.dramerio.model.hotzoneanalysis.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class HotDeviceListEntity extends BaseEntity {

    /**
     * Entries are kept in the order the reply gives them, and SelectDevicePopwindow shows them in
     * that same order.
     */
    public List<HotDeviceBean> data;

    public static class HotDeviceBean {

        public String nvr_id;
        public String sn;
        public String alias;
        public String create_time;
        public String last_update_time;
        public String device_auto_id;
        public String nvr_channel_id;
    }
}
