/*
 * Describes hot areas as a list under data.hot_area, each entry naming a device_auto_id, nvr_id,
 * nvr_channel_id and sn, matching the JSON shape in the comment below.
 */
package com.dramerio.model.thridpart.http.manager.device.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class HotDeviceEntity extends BaseEntity {
    /**
     * data : {"hot_area":[{"device_auto_id":"","nvr_channel_id":"","nvr_id":"","sn":""}]}
     */

    public DataBean data;


    /**
     * Static nested classes, so they can be created without an outer HotDeviceEntity instance.
     */
    public static class DataBean {
        public List<HotAreaBean> hot_area;

        public static class HotAreaBean {
            /**
             * device_auto_id :
             * nvr_channel_id :
             * nvr_id :
             * sn :
             */

            public String device_auto_id;
            public String nvr_channel_id;
            public String nvr_id;
            public String sn;
        }
    }
}
