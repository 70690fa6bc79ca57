/*
 * Holds the module's fixed endpoint addresses and query-parameter key names as constant
 * interfaces. KEY and CODE extend the shared BaseParams sets, so the common keys and codes can be
 * reached through these types as well.
 */
package com.dramerio.model.hotzoneanalysis.http;

import com.dramerio.model.thridpart.volley.BaseParams;

public class ComParams {
    /**
     * Each constant is a full endpoint address that HttpUrlBuilder passes to buildRequestUrl with
     * the encoded query.
     */
    public interface URL {
        String URL_UrlreqeustBackImage = "https://hotarea-service.example/hotarea/setting/getbackimage";//获取热区背景图
        String URL_UrlreqeustgetALlHotDevice = "https://hotarea-service.example/hotarea/device/getall";//获取指定门店下的热区设备接口
        String URL_GetPointArea = "https://hotarea-service.example/hotarea/setting/getpointarea";//设备热区绘制信息接口
        String URL_GetPeopleCount = "https://hotarea-service.example/hotarea/analyze/getpeoplecount"; //热区人数统计
        String URL_GetHotMap = "https://hotarea-service.example/hotarea/analyze/gethotmap"; //热力图
        String URL_GetHotStores = "https://hotarea-service.example/hotarea/device/getStoreAll";//获取有热区的门店列表接口

    }

    /**
     * Of these keys, HttpUrlBuilder reads only STORE_ID; its other builders write keys such as sn
     * and step as literals.
     */
    public interface KEY extends BaseParams.KEY {

        String STORE_ID = "store_id";//门店id
        String DEVICE_ID = "device_id";
        String DEVICE_AUTO_ID = "device_auto_id";
        String PLAN_ID = "plan_id";
        String PLAN_STATUS = "plan_status";
        String PHONE_DEVICE_AUTO_ID = "phone_device_auto_id";
        String CHANNEL_ID = "channel_id";
        String OPEN_TIME = "open_time";
    }

    /**
     * Adds no codes of its own; all of them come from BaseParams.CODE.
     */
    public interface CODE extends BaseParams.CODE {
    }


}
