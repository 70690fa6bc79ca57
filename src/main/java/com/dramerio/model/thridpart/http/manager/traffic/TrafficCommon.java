/*
 * Builds the URLs for the traffic statistics, tag and device requests that TrafficManager sends.
 * Most getters join a host with a path from API and pass the result, with "1", to the inherited
 * builderUrl. The two device getters instead assemble their own query with NameValueUtils, reading
 * the current token from AppMgrUtils at call time. ORDER, SORT and TYPE hold package-private
 * constants for sort order, sort field and type codes.
 */
package com.dramerio.model.thridpart.http.manager.traffic;

import com.dramerio.model.thridpart.http.Common;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.utils.AppMgrUtils;

public class TrafficCommon extends Common {

    /**
     * TrafficManager uses this one URL for the store detail, ranking and device detail requests,
     * appending a different query from the request bean each time.
     */
    public static String getTrafficAnalysUrl() {
        return builderUrl("https://cheliu-service.example" + API.TRAFFIC_ANALYS, "1");
    }

    /**
     * The four statistics getters share one host, while the analysis and tag getters share
     * another. Only the path differs among the four.
     */
    public static String getTrafficAnalysRequestTotalDataUrl() {
        return builderUrl("https://standard-service.example" + API.TRAFFIC_ANALYS_statistic_summary, "1");
    }

    public static String getTrafficAnalysRequestHourlySummaryUrl() {
        return builderUrl("https://standard-service.example" + API.TRAFFIC_ANALYS_statistic_hourly_summary, "1");
    }

    public static String getTrafficAnalysRequestDailySummaryUrl() {
        return builderUrl("https://standard-service.example" + API.TRAFFIC_ANALYS_statistic_daily_summary, "1");
    }

    public static String getTrafficAnalysRequestStoreSummaryUrl() {
        return builderUrl("https://standard-service.example" + API.TRAFFIC_ANALYS_statistic_store_summary, "1");
    }
    
    /**
     * The tag getters return a base URL only; TrafficManager appends the caller's parameters for
     * add and bind.
     */
    public static String getTrafficTagList() {
        return builderUrl("https://cheliu-service.example" + API.TRAFFIC_TAG_LIST, "1");
    }

    public static String getTrafficTagAdd() {
        return builderUrl("https://cheliu-service.example" + API.TRAFFIC_TAG_ADD, "1");
    }

    public static String getTrafficTagBind() {
        return builderUrl("https://cheliu-service.example" + API.TRAFFIC_TAG_BIND, "1");
    }


    //门店 和 通道绑定关系
    public static String getTrafficStoreChannelUrl(String device_id, String ipc_channel_id) {
        // The token is read on every call, so the URL follows whatever login is current. Unlike
        // the builderUrl getters, platform, source and av are set here by hand.
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("token", AppMgrUtils.getInstance().getToken());
        nvu.put("platform", "android");
        nvu.put("ipc_device_id", device_id);
        nvu.put("ipc_channel_id", ipc_channel_id);
        nvu.put("source", "android");
        nvu.put("av", "1");
        // The path already ends with "?", so the rendered pairs are appended with no extra
        // separator.
        return "https://standard-service.example" + API.TRAFFIC_STORE_CHANNEL_BINDING + nvu.toString(false);
    }

    //设备 画面模式
    public static String getTrafficCorridorModelUrl(String device_auto_id, String channel_id) {
        // Same pattern as the binding URL but on a third host, with the channel sent under the key
        // channel rather than ipc_channel_id.
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("token", AppMgrUtils.getInstance().getToken());
        nvu.put("platform", "android");
        nvu.put("device_auto_id", device_auto_id);
        nvu.put("channel",channel_id);
        nvu.put("source", "android");
        nvu.put("av", "1");
        return "https://base-service.example" + API.TRAFFIC_CORRIDOR_MODEL + nvu.toString(false);
    }

    /**
     * Relative paths, each ending with "?" so a query can follow. The fields are package-private,
     * so only code in this package reaches them.
     */
    public static class API {

        static final String TRAFFIC_ANALYS = "/cheliu/cheliuanalys?";

        static final String TRAFFIC_ANALYS_statistic_summary = "/cheliu/statistic/summary?";//汇总接口
        static final String TRAFFIC_ANALYS_statistic_hourly_summary = "/cheliu/statistic/hourly/summary?";//时分布接口
        static final String TRAFFIC_ANALYS_statistic_daily_summary = "/cheliu/statistic/daily/summary?";//日分布接口
        static final String TRAFFIC_ANALYS_statistic_store_summary = "/cheliu/statistic/store/summary?";//门店分布接口

        static final String TRAFFIC_STORE_CHANNEL_BINDING = "/device/getbinding?";

        static final String TRAFFIC_CORRIDOR_MODEL = "/device/common/get_video_rotate_switch_req?";

        static final String TRAFFIC_TAG_LIST = "/tag/find?";
        static final String TRAFFIC_TAG_ADD = "/tag/add?";
        static final String TRAFFIC_TAG_BIND = "/relation/bind?";
    }

    public static class ORDER {
        static final String ASC = "asc";//正序
        static final String DESC = "desc";//逆序
    }

    public static class SORT {
        static final String ALL = "all";//总客流
        static final String FIRST = "first";//初次客流
        static final String FIRSTPLUS = "firstplus";//二次以上客流
        static final String STAYTIME = "staytime";//停留时长
    }

    /**
     * Numeric codes 1 to 7, one per view or action named beside it.
     */
    public static class TYPE {
        static final int TYPE_1 = 1;//总览
        static final int TYPE_2 = 2;//趋势
        static final int TYPE_3 = 3;//占比
        static final int TYPE_4 = 4;//门店详情分页
        static final int TYPE_5 = 5;//门店排行分页
        static final int TYPE_6 = 6;//通道详情
        static final int TYPE_7 = 7;//删除门店客流
    }
}
