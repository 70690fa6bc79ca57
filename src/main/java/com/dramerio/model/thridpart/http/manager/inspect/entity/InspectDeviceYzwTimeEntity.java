/*
 * Holds per-device, per-channel lists of existing execute times, and isOk answers whether a given
 * time is still free for a given device and channel.
 */
package com.dramerio.model.thridpart.http.manager.inspect.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class InspectDeviceYzwTimeEntity extends BaseEntity {
    public List<DataBean> data;

    public static class DataBean {
        public String device_auto_id;
        public String channel_id;
        public List<String> exists_execute_time;
    }

    // Returns false when the time already exists for the given device and channel.
    public boolean isOk(String time, String deviceid, String chid) {
        // A null or empty data list skips the scan, so isOk returns true.
        if (null != data && !data.isEmpty()) {
            for (DataBean b : data) {
                // Every record with a matching device and channel is scanned, not only the first.
                // Each checked record needs non-null device_auto_id, channel_id and
                // exists_execute_time.
                if (b.device_auto_id.equals(deviceid) && b.channel_id.equals(chid)) {
                    for (String t : b.exists_execute_time) {
                        // Example: a record for device "7", channel "1" with times ["08:00"] makes
                        // isOk("08:00","7","1") false and isOk("09:00","7","1") true.
                        if (t.equals(time)) {
                            return false;
                        }

                    }
                }
            }
        }

        return true;
    }
}
