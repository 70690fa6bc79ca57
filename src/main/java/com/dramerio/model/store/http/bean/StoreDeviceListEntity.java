/*
 * Response entity listing a store's devices as raw strings. is_bind and sharedevice_flag stay
 * strings here, while CStoreDeviceList, which has the same fields, reads those two flags as true
 * only when they equal "1".
 */
package com.dramerio.model.store.http.bean;

import com.dramerio.model.thridpart.volley.BaseEntity;
import java.util.List;

/**
 * 门店设备列表
 */
public class StoreDeviceListEntity extends BaseEntity {
    public List<StoreDeviceList> data;

    public List<StoreDeviceList> getData() {
        return data;
    }

    public static class StoreDeviceList {
        public String device_id;
        public String alias;
        public String sn;
        public String create_time;
        /**
         * Kept as the raw string, and this class does no boolean conversion.
         */
        public String is_bind;
        public String sharedevice_flag;
        public String type_id;
        public String upload_rate;

        public String getDevice_id() {
            return device_id;
        }

        public String getAlias() {
            return alias;
        }

        public String getSn() {
            return sn;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getIs_bind() {
            return is_bind;
        }

        public String getSharedevice_flag() {
            return sharedevice_flag;
        }

        public String getType_id() {
            return type_id;
        }

        public String getUpload_rate() {
            return upload_rate;
        }
    }
}
