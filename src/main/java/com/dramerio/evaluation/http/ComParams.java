/*
 * Holds the query keys and endpoint paths that HttpUrlBuilder joins into request URLs for the
 * evaluation service. KEY gives parameter names and URL gives relative paths, all as plain string
 * constants.
 */
package com.dramerio.evaluation.http;

import com.dramerio.model.thridpart.volley.BaseParams;

public interface ComParams {
    /**
     * Extends the shared key set, so inherited keys can be used through ComParams.KEY alongside
     * the ones declared here.
     */
    public interface KEY extends BaseParams.KEY {

        /**
         * 分页显示数量
         */
        static final String COUNT = "count";

        /**
         * 上一页最后一条的记录id
         */
        static final String CURSOR = "cursor";

        static final String PAGE = "page";

        /**
         * 门店id（no required）
         */
        static final String STORE_ID = "store_id";

        static final String MISSION_ID = "mission_id";

        static final String user_id = "user_id";

        /**
         * 模板id（no required）
         */
        static final String TEMPLEATE_ID = "t_id";

        /**
         * 开始时间（no required）
         */
        static final String START_TIME = "stime";

        /**
         * 结束时间（no required）
         */
        static final String END_TIME = "etime";

        /**
         * The plural and _V2 keys below are sent only by the v2 examine-data builder; the older
         * store-score builder uses store_id, t_id, stime and etime instead.
         */
        static final String STORE_IDS = "store_ids";

        static final String MISSION_IDS = "mission_ids";

        static final String START_TIME_V2 = "start_time";

        static final String END_TIME_V2 = "end_time";

        static final String SORT = "sort";


    }

    public interface CODE extends BaseParams.CODE {

    }


    /**
     * Each path ends in '?' and is appended to the service host by HttpUrlBuilder, with the
     * encoded parameters following.
     */
    public interface URL {

        static final String URL_TEMPLATE_LIST = "/business/examine/template/cursor?";

        static final String URL_STORE_SCORE_LIST = "/store/examine/page?";

        static final String URL_TASK_LIST = "/business/mission/page?";

        static final String URL_TASK_STORE = "/mission/store/all?";

        static final String URL_EXAMINE_DATA_LIST = "/data/examine/page?";

    }
}
