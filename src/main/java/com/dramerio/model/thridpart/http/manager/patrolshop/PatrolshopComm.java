/*
 * Builds the full request URLs for the patrol shop pic, statistic, plan, commit, model, share and
 * event endpoints. Each builder joins a fixed host with a path constant from API and passes the
 * result to the inherited builderUrl together with "1" or "2"; several paths are used with both
 * values. Every builder uses the same host except builderURL_event_add, which uses a separate
 * event host. Every path in API ends with "?". EXTRA_IS_ZWJW and Params hold plain key strings.
 */
package com.dramerio.model.thridpart.http.manager.patrolshop;

import com.dramerio.model.thridpart.http.Common;

public class PatrolshopComm extends Common {

    // 动线详情图片 互动链接
    public static String builderURL_youxun_pic_coordinates() {
        // Shares its path with builderURL_youxun_pic_coordinatesV2; the two differ only in passing
        // "1" rather than "2" to builderUrl.
        return builderUrl("https://standard-service.vendor.example" + API.builderURL_youxun_pic_coordinates, "1");
    }

    public static String builderURL_youxun_pic_coordinatesV2() {
        return builderUrl("https://standard-service.vendor.example" + API.builderURL_youxun_pic_coordinates, "2");
    }

    // 动线比例
    public static String builderURL_youxun_aistatistic_pic_proportion() {
        return builderUrl("https://standard-service.vendor.example" + API.URL_youxun_aistatistic_pic_proportion, "1");
    }

    // 动线数据 游标查询
    public static String builderURL_youxunPicCursor() {
        // Cursor-based query endpoint; it passes "1" and has no second variant.
        return builderUrl("https://standard-service.vendor.example" + API.URL_youxun_pic_cursor, "1");
    }

    // 组合动线数据列表
    public static String builderURL_youxunPicGroup() {
        // Has a V2 twin below that reuses this path with "2".
        return builderUrl("https://standard-service.vendor.example" + API.URL_youxun_pic_group, "1");
    }

    /**
     * Same path as builderURL_youxunPicGroup, passing "2" instead of "1".
     */
    public static String builderURL_youxunPicGroupV2() {
        return builderUrl("https://standard-service.vendor.example" + API.URL_youxun_pic_group, "2");
    }

    /**
     * Targets the aistatistic move summary path; the store variant below differs only by its
     * moveai/store path.
     */
    public static String builderURL_youxunaistatistic_move_summary() {
        return builderUrl("https://standard-service.vendor.example" + API.URL_youxunaistatistic_move_summary, "1");
    }

    public static String builderURL_URL_youxunaistatistic_moveai_store_summary() {
        return builderUrl("https://standard-service.vendor.example" + API.URL_youxunaistatistic_moveai_store_summary, "1");
    }

    public static String builderURL_URL_youxunsmartmodel() {
        return builderUrl("https://standard-service.vendor.example" + API.URL_youxunsmartmodel, "1");
    }

    public static String builderURL_youxun_pic_add() {
        return builderUrl("https://standard-service.vendor.example" + API.URL_youxun_pic_add, "1");
    }

    /**
     * The plan builders here all pass "1" over sibling /youxun/plan paths;
     * builderURL_youxun_PlanList adds a fourth further down.
     */
    public static String builderURL_youxunPlanCheckitems() {
        return builderUrl("https://standard-service.vendor.example" + API.URL_youxunPlanCheckitems, "1");
    }

    public static String builderURL_youxunPlanCheckdetail() {
        return builderUrl("https://standard-service.vendor.example" + API.URL_yyouxunPlanCheckdetail, "1");
    }

    public static String builderURL_youxun_plan_commit() {
        return builderUrl("https://standard-service.vendor.example" + API.URL_youxunPlanCommit, "1");
    }

    public static String builderURL_youxun_tukulist() {
        return builderUrl("https://standard-service.vendor.example" + API.URL_youxuntukulist, "1");
    }

    public static String builderURL_youxun_tukupage() {
        return builderUrl("https://standard-service.vendor.example" + API.URL_youxuntukupage, "1");
    }

    /**
     * Same pic page path as builderURL_youxun_tukupage, with "2" passed instead of "1".
     */
    public static String builderURL_youxun_tukupageV2() {
        return builderUrl("https://standard-service.vendor.example" + API.URL_youxuntukupage, "2");
    }

    public static String builderURL_youxun_tukucollect() {
        return builderUrl("https://standard-service.vendor.example" + API.URL_youxuntukucollect, "1");
    }

    /**
     * The statistic builders, from total through the two sort paths and storetrend, all pass "1"
     * and use paths under /youxun/statistic.
     */
    public static String builderURL_youxun_Statistic() {
        return builderUrl("https://standard-service.vendor.example" + API.URL_youxunStatistic, "1");
    }

    public static String builderURL_youxun_AIStatistic() {
        return builderUrl("https://standard-service.vendor.example" + API.URL_youxunAIStatistic, "1");
    }

    public static String builderURL_youxun_ViolationItem_sort() {
        return builderUrl("https://standard-service.vendor.example" + API.URL_youxunViolationItem_sort, "1");
    }

    public static String builderURL_youxun_ViolationStore_sort() {
        return builderUrl("https://standard-service.vendor.example" + API.URL_youxunViolationStore_sort, "1");
    }

    /**
     * The warning list path is the only entry under /youxun/warning.
     */
    public static String builderURL_youxun_WarningList() {
        return builderUrl("https://standard-service.vendor.example" + API.URL_youxunWarningList, "1");
    }

    public static String builderURL_youxun_PlanList() {
        return builderUrl("https://standard-service.vendor.example" + API.URL_youxunPlanList, "1");
    }

    public static String builderURL_youxun_StatisticStoretrend() {
        return builderUrl("https://standard-service.vendor.example" + API.URL_youxunStatisticStoretrend, "1");
    }

    public static String builderURL_youxunPicDelete() {
        return builderUrl("https://standard-service.vendor.example" + API.URL_youxunPicDelete, "1");
    }

    /**
     * Commit list and detail share the /youxun/commit prefix and both pass "1".
     */
    public static String builderURL_youxun_CommitList() {
        return builderUrl("https://standard-service.vendor.example" + API.URL_youxunCommitList, "1");
    }

    public static String builderURL_youxun_CommitDetail() {
        return builderUrl("https://standard-service.vendor.example" + API.URL_youxunCommitDetail, "1");
    }

    // 视觉模型
    public static String builderURL_youxunmodelList() {
        // Unlike most builders here, both model builders pass "2", and neither has a variant that
        // passes "1".
        return builderUrl("https://standard-service.vendor.example" + API.URL_youxunmodelList, "2");
    }

    public static String builderURL_youxunmodelDetail() {
        return builderUrl("https://standard-service.vendor.example" + API.URL_youxunmodelDetail, "2");
    }

    // 分享
    public static String builderURL_share() {
        // The share path sits under /common rather than /youxun but still uses the same host.
        return builderUrl("https://standard-service.vendor.example" + API.builderURL_share, "1");
    }

    // 事件添加
    public static String builderURL_event_add() {
        // The only builder on the event host; it passes "2".
        return builderUrl("https://event-service.vendor.example" + API.builderURL_event_add, "2");
    }


    /**
     * A plain key string that no builder in this class uses.
     */
    public final static String EXTRA_IS_ZWJW = "extra_is_zwjw";
    public interface Params {
        /**
         * Key name only; no builder in this class reads it.
         */
        String is_take_place = "is_take_place";
    }
    /**
     * Path constants used by the builders; builderURL_share, builderURL_event_add and
     * builderURL_youxun_pic_coordinates carry builder-style names but hold paths like the rest.
     */
    public interface API {
        String builderURL_share = "/common/sharing?";
        String builderURL_event_add = "/event/add?";
        String URL_youxun_pic_cursor = "/youxun/pic/cursor?";
        String URL_youxun_pic_group = "/youxun/pic/group?";
        String URL_youxunaistatistic_move_summary = "/youxun/aistatistic/move/summary?";
        String URL_youxunaistatistic_moveai_store_summary = "/youxun/aistatistic/moveai/store/summary?";
        /**
         * The only path outside /youxun apart from the share and event paths.
         */
        String URL_youxunsmartmodel = "/dianjian/smart/model?";
        String builderURL_youxun_pic_coordinates = "/youxun/pic/coordinates?";
        String URL_youxun_aistatistic_pic_proportion = "/youxun/aistatistic/pic/proportion?";
        String URL_youxunPlanCheckitems = "/youxun/plan/checkitems?";
        String URL_yyouxunPlanCheckdetail = "/youxun/plan/checkdetail?";
        String URL_youxunPlanCommit = "/youxun/plan/commit?";
        String URL_youxun_pic_add = "/youxun/pic/add?";
        /**
         * The three tuku builders map onto the /youxun/pic list, page and user_collect paths.
         */
        String URL_youxuntukulist = "/youxun/pic/list?";
        String URL_youxuntukupage = "/youxun/pic/page?";
        String URL_youxuntukucollect = "/youxun/pic/user_collect?";
        String URL_youxunStatistic = "/youxun/statistic/total?";
        String URL_youxunAIStatistic = "/youxun/statistic/aidealitems?";
        String URL_youxunViolationItem_sort = "/youxun/statistic/offlineitemssort?";
        String URL_youxunViolationStore_sort = "/youxun/statistic/offlinestoresort?";
        String URL_youxunWarningList = "/youxun/warning/list?";
        String URL_youxunPlanList = "/youxun/plan/list?";
        String URL_youxunStatisticStoretrend = "/youxun/statistic/storetrend?";
        String URL_youxunPicDelete = "/youxun/pic/delete?";
        String URL_youxunCommitList = "/youxun/commit/list?";
        String URL_youxunCommitDetail = "/youxun/commit/detail?";
        /**
         * Both model paths sit under /youxun/aistatistic/pic, the same prefix as the proportion
         * path.
         */
        String URL_youxunmodelList = "/youxun/aistatistic/pic/model/summary?";
        String URL_youxunmodelDetail = "/youxun/aistatistic/pic/model/detail?";

    }
}
