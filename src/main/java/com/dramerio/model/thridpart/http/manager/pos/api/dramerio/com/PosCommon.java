/*
 * Builds full request URLs for POS device binding, device listing, trade queries, overlay
 * statistics and play preferences by passing a fixed absolute address and a second string argument
 * to the inherited builderUrl. Binding, device and overlay calls go to one host, while the three
 * trade queries and the play configuration go to a second host. The API interface holds only the
 * path parts. The methods embed their own literal addresses instead of reading those constants, so
 * editing a constant does not change any URL returned here.
 */
package com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com;

import com.dramerio.model.thridpart.http.Common;

public class PosCommon extends Common{
    /**
     * There are two play-config paths, and urlPosConfigPlay uses the path of
     * API_query_PosConfigPlay_new, not the one in API_query_PosConfigPlay.
     */
    public interface API {
        String API_bind = "/user/store/device/binding/add?";
        String API_unbind = "/user/store/device/binding/destroy?";
        String API_query_bind_machine = "/user/store/device/binding/all?";
        String API_query_all_machine = "/store/device/all?";
        String API_query_trade_by_num = "/pos/trade/page?";
        String API_query_trade_by_time = "/pos/trade/store/timescope?";
        String API_query_trade_by_cursor = "/pos/trade/store/cursor?";
        String API_query_overlay_count = "/store/trade/tradeNum?";
        String API_query_overlay_graph = "/store/trade/tradeNumByTimeQuantum?";
        String API_query_overlay_bind_list = "/store/device/binding/all?";
        String API_query_PosConfigPlay = "/config/play?";
        String API_query_PosConfigPlay_new = "/pos/config/play?";
    }

    /**
     * 接口 新的绑定
     *
     * @return
     */
    public static String urlPosBind() {
        return builderUrl("https://pos-service.retailcloud.example/user/store/device/binding/add?", "1");
    }

    /**
     * 接口 解绑
     *
     * @return
     */
    public static String urlPosUnBind() {
        // Unlike every other method here, this passes "2" rather than "1" as the second builderUrl
        // argument.
        return builderUrl("https://pos-service.retailcloud.example/user/store/device/binding/destroy?", "2");
    }

    /**
     * 接口 查询绑定的机器
     *
     * @return
     */
    public static String urlPosQueryBindMachine() {
        // Differs from urlPosQueryOverlayBindList only by the leading /user segment of the path.
        return builderUrl("https://pos-service.retailcloud.example/user/store/device/binding/all?", "1");
    }

    /**
     * 接口 查询所有机器
     *
     * @return
     */
    public static String urlPosQueryAllMachine() {
        return builderUrl("https://pos-service.retailcloud.example/store/device/all?", "1");
    }

    /**
     * 接口 根据笔数查询流水
     *
     * @return
     */
    public static String urlPosQueryTradeByNum() {
        return builderUrl("https://standard-service.retailcloud.example/pos/trade/page?", "1");
    }

    /**
     * 接口 根据时间查询流水
     *
     * @return
     */
    public static String urlPosQueryTradeByTime() {
        return builderUrl("https://standard-service.retailcloud.example/pos/trade/store/timescope?", "1");
    }

    /**
     * 接口 根据游标查询流水
     *
     * @return
     */
    public static String urlPosQueryTradeByCursor() {
        return builderUrl("https://standard-service.retailcloud.example/pos/trade/store/cursor?", "1");
    }


    /**
     * 接口 查询叠加总笔数
     *
     * @return
     */
    public static String urlPosQueryOverlayCount() {
        return builderUrl("https://pos-service.retailcloud.example/store/trade/tradeNum?", "1");
    }

    /**
     * 接口 查询叠加统计数据
     *
     * @return
     */
    public static String urlPosQueryOverlayGraph() {
        return builderUrl("https://pos-service.retailcloud.example/store/trade/tradeNumByTimeQuantum?", "1");
    }

    /**
     * 接口 查询叠加机器列表
     *
     * @return
     */
    public static String urlPosQueryOverlayBindList() {
        return builderUrl("https://pos-service.retailcloud.example/store/device/binding/all?", "1");
    }

    /**
     * POS偏好设置
     *
     * @return
     */
    public static String urlPosConfigPlay() {
        return builderUrl("https://standard-service.retailcloud.example/pos/config/play?", "1");
    }
}
