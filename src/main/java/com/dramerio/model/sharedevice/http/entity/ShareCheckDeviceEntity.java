package com.dramerio.model.sharedevice.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

/**
 * Response entity for the share-check-device request: data holds the shared device found by its
 * device_auto_id, whose alias prefills the device-add screen.
 */
public class ShareCheckDeviceEntity extends BaseEntity {

    private ShareCheckDevice data;

    public ShareCheckDevice getData() {
        return data;
    }

    public void setData(ShareCheckDevice data) {
        this.data = data;
    }

    public static class ShareCheckDevice {
        private String alias;

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }
    }
}
