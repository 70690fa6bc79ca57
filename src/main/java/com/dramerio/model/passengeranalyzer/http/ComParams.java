/*
 * Gathers the module's string constants: request and response keys that extend BaseParams.KEY, a
 * CODE group that extends BaseParams.CODE and adds nothing, and the relative endpoint paths used
 * by HttpUrlBuilder.
 */
package com.dramerio.model.passengeranalyzer.http;

import com.dramerio.model.thridpart.volley.BaseParams;

public interface ComParams {

    public interface CODE extends BaseParams.CODE{
    }

    public interface KEY extends BaseParams.KEY {
        String HOUR = "hour";
        String PASS_COUNT = "pass_count";
        String TIME = "time";
        String ENTER_COUNT = "enter_count";
        String LEAVE_COUNT = "leave_count";
        String ITEMS = "items";

        String DATE = "date"; //单日期参数
        String STORE_IDS = "store_ids"; //门店

        String STORE_ID = "store_id";    //门店
        String START_TIME = "start_time"; //开始日期
        /**
         * Counterpart of START_TIME.
         */
        String END_TIME = "end_time";

    }

    /**
     * 本模块所使用到的url地址
     */
    public interface URL {
        /**
         * Every path here ends in '?'. HttpUrlBuilder appends the path to a host and passes the
         * encoded query to buildRequestUrl as a separate argument.
         */
        String URL_ANALYZER = "/keliu/store/daily/sum?";

        String URL_ANALYZER_NEW = "/keliu/statistic/summary?";

        String URL_ANALYZER_hour = "/keliu/store/hourly/sum?";

        String URL_ANALYZER_hour_NEW = "/keliu/statistic/hourly/summary?";

        String URL_ANALYZER_device = "/keliu/entry/device/all?";

        String URL_ANALYZER_PK = "/keliu/store/daily/detail?";

        String URL_ANALYZER_hour_PK = "/keliu/store/hourly/detail?";

        String pos_trade_statistic_add = "/trade/statistic/add?";

        String trade_statistic_cursor = "/trade/statistic/cursor?";

        String keliu_store_ranking = "/keliu/store/ranking?";

        String keliu_query = "/keliu/store/query?";

        String trade_statistic_destroy = "/trade/statistic/destroy?";
    }
}
