/*
 * Constants for the phone live HTTP layer: the endpoint URLs, query parameter names added to the
 * shared BaseParams keys, and a code group that adds nothing of its own.
 */
package com.dramerio.model.phonelive.http;

import com.dramerio.model.thridpart.volley.BaseParams;

public class ComParams {
   
    public interface URL {
        // 获取phone SN
        public static final String URL_PhoneLive_CreateSN = "https://base-service.vendor.example/device/create_phone_sn";

        // 获取手机绑定状态
        public static final String URL_PhoneLive_BindStatus = "https://base-service.vendor.example/device/is_phone_bind";

        // 设置手机开启关闭
        public static final String URL_PhoneLive_PhoneInfo = "https://base-service.vendor.example/device/open_phone";

        // 获取手机列表
        public static final String URL_PhoneLive_PhoneList = "https://base-service.vendor.example/device/enterprise_phone";
    }

    /**
     * HttpUrlBuilder sends DEVICE_AUTO_ID for the bind status, open and list requests; the
     * create-SN request adds only the common parameters.
     */
    public interface KEY extends BaseParams.KEY {
        public static final String DEVICE_ID = "device_id";
        public static final String DEVICE_AUTO_ID = "device_auto_id";
        public static final String CHANNEL_ID = "channel_id";
        public static final String PHONE_DEVICE_AUTO_ID = "phone_device_auto_id";
        public static final String OPEN_TIME = "open_time";
        public static final String STORE_ID = "store_id";
        public static final String PLAN_ID = "plan_id";
        public static final String PLAN_STATUS = "plan_status";
    }

    /**
     * This group adds no codes, so callers reach the shared codes through the BaseParams.CODE that
     * it extends.
     */
    public interface CODE extends BaseParams.CODE {

    }
}
