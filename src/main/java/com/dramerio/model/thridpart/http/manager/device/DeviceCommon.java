/*
 * Builds the full URLs for the store camera quota calls by joining a fixed host with a path from
 * API and passing the result, together with "1", to the inherited builderUrl.
 */
package com.dramerio.model.thridpart.http.manager.device;

import com.dramerio.model.thridpart.http.Common;

public class DeviceCommon extends Common {

    /**
     * Each path ends in "?" so DeviceManager can append its query string straight after it.
     */
    public interface API {
        String URL_store_limit = "/device/channel/limit/all?";
        String URL_store_device_check = "/device/channel/check?";
        String URL_store_device_batch_check = "/device/channel/batch_check?";
    }

    //获取门店摄像头的配额，可添加，可剩余
    public static String urlQueryStoreLimit() {
        return builderUrl("https://standard-service.vendor.example" + API.URL_store_limit, "1");
    }

    //校验门店摄像头的配额可不可用(单个设备)
    public static String urlStoreDeviceCheck() {
        return builderUrl("https://standard-service.vendor.example" + API.URL_store_device_check, "1");
    }

    //校验门店摄像头的配额可不可用(批量处理)
    public static String urlStoreDeviceBatchCheck() {
        return builderUrl("https://standard-service.vendor.example" + API.URL_store_device_batch_check, "1");
    }

}
