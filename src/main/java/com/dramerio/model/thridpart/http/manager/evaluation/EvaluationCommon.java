/*
 * Builds the full request URLs for the store-inspection feature. Each static method joins one of
 * four host constants with a path constant from the nested API interface. It then passes that
 * string and a short mode string to builderUrl, inherited from Common, and returns the result. The
 * methods keep no mutable state and can be called in any order. EXAMINE_HOST serves most
 * endpoints; STANDARD_HOST serves the two file-signing paths, BASE_HOST the store lookup and
 * smart-model item list, and EVENT_HOST the two event endpoints.
 */
package com.dramerio.model.thridpart.http.manager.evaluation;

import com.dramerio.model.thridpart.http.Common;

public class EvaluationCommon extends Common {
    /**
     * No host ends with a slash and every API path starts with '/', so plain concatenation gives
     * exactly one separator. Keep both conventions when adding a host or a path.
     */
    private static final String STANDARD_HOST = "https://standard-service.example";
    private static final String EXAMINE_HOST = "https://examine-service.example";
    private static final String BASE_HOST = "https://base-service.example";
    private static final String EVENT_HOST = "https://event-service.example";

    /**
     * Uses STANDARD_HOST rather than EXAMINE_HOST. Every method here except kpSavaDraft fixes the
     * second builderUrl argument to "1", "2" or "3".
     */
    public static String kpTxSign() {
        return builderUrl(STANDARD_HOST + API.kpTxSign, "1");
    }

    /**
     * Same host as kpTemplateSumary but with mode "2". The mode is set per endpoint, not per host,
     * so when adding a method copy the mode from the endpoint it mirrors.
     */
    public static String kpTemplateItemSumary() {
        return builderUrl(EXAMINE_HOST + API.kpTemplateItemSumary, "2");
    }

    public static String kpTemplateSumary() {
        return builderUrl(EXAMINE_HOST + API.kpTemplateSumary, "1");
    }

    public static String kpTemplateDetailSumary() {
        return builderUrl(EXAMINE_HOST + API.kpTemplateKpDetailSumary, "1");
    }

    public static String kpInspectMissionAll() {
        return builderUrl(EXAMINE_HOST + API.kpInspectMissionAll, "2");
    }

    /**
     * The two count methods, this one and kpmanageCount, both pass "3", and both of their paths
     * start with /i/.
     */
    public static String kpInspectmanageCount() {
        return builderUrl(EXAMINE_HOST + API.kpinspectmanageCount, "3");
    }

    /**
     * kp_store_inspect holds the same path text as kpmanageListInspect, and both methods pass "3".
     * So getKpStoreInspect and kpmanageListInspect return equal strings.
     */
    public static String getKpStoreInspect() {
        return builderUrl(EXAMINE_HOST + API.kp_store_inspect, "3");
    }

    public static String getKpInspectionMission() {
        return builderUrl(EXAMINE_HOST + API.kp_inspection_misson, "3");
    }

    /**
     * kp_store_summary and kp_examine_store_summary hold the same path, and both methods pass "1".
     * So this returns the same URL as examine_store_summary.
     */
    public static String getKpStoreSummary() {
        return builderUrl(EXAMINE_HOST + API.kp_store_summary, "1");
    }

    public static String getKpTodayTask() {
        return builderUrl(EXAMINE_HOST + API.kp_today_task, "1");
    }

    public static String getKpSet() {
        return builderUrl(EXAMINE_HOST + API.kp_set, "3");
    }

    /**
     * The three clock methods (list, leave, arrive) all use EXAMINE_HOST with mode "2".
     */
    public static String getKpClockList() {
        return builderUrl(EXAMINE_HOST + API.kp_clock_list, "2");
    }

    public static String getKpClockLeave() {
        return builderUrl(EXAMINE_HOST + API.kp_clock_leave, "2");
    }

    public static String getKpClockArrive() {
        return builderUrl(EXAMINE_HOST + API.kp_clock_arrive, "2");
    }

    public static String getStoreMissionVrp() {
        return builderUrl(EXAMINE_HOST + API.kp_store_mission_vrp, "1");
    }

    public static String getUserWaitHand() {
        return builderUrl(EXAMINE_HOST + API.kp_user_wait_hand, "1");
    }

    public static String getUserByGroupWidget() {
        return builderUrl(EXAMINE_HOST + API.getUserByGroupWidget, "3");
    }

    /**
     * One of only two methods on BASE_HOST; the other is smart_model_items_list.
     */
    public static String builderUrlStore() {
        return builderUrl(BASE_HOST + API.URL_store, "1");
    }

    public static String missionUserAll() {
        return builderUrl(EXAMINE_HOST + API.missionUserAll, "2");
    }

    public static String storeCount() {
        return builderUrl(EXAMINE_HOST + API.storeCount, "2");
    }

    public static String missionAll() {
        return builderUrl(EXAMINE_HOST + API.missionAll, "2");
    }

    public static String missionDetail() {
        return builderUrl(EXAMINE_HOST + API.missionDetail, "2");
    }
    /**
     * Inspection counterpart of missionDetail: same host and the same mode "2", with the path
     * under /inspection instead of /business.
     */
    public static String inspectMissionDetail() {
        return builderUrl(EXAMINE_HOST + API.inspectMissionDetail, "2");
    }

    public static String missionAdd() {
        return builderUrl(EXAMINE_HOST + API.missionAdd, "3");
    }
    public static String inspectMissionAdd() {
        return builderUrl(EXAMINE_HOST + API.inspectMissionAdd, "3");
    }
    public static String kpmanageList() {
        return builderUrl(EXAMINE_HOST + API.kpmanageList, "2");
    }
    /**
     * Examine/inspection pairs do not always share a mode. kpmanageList passes "2" while this
     * inspection page passes "3". kpaudit passes "2" while kpInspectaudit passes "3". kpSave and
     * kpInspectSave both pass "3".
     */
    public static String kpmanageListInspect() {
        return builderUrl(EXAMINE_HOST + API.kpmanageListInspect, "3");
    }
    public static String kpmanagedraftList() {
        return builderUrl(EXAMINE_HOST + API.kpmanagedraftList, "2");
    }
    public static String kpmanageListDetail() {
        return builderUrl(EXAMINE_HOST + API.kpmanageListDetail, "2");
    }
    public static String kpInspectListDetail() {
        return builderUrl(EXAMINE_HOST + API.kpInspectListDetail, "3");
    }
    public static String kpmanagedraftListDetail() {
        return builderUrl(EXAMINE_HOST + API.kpmanagedraftListDetail, "2");
    }
    public static String kpmanagedraftDel() {
        return builderUrl(EXAMINE_HOST + API.kpmanagedraftDel, "2");
    }
    public static String kpaudit() {
        return builderUrl(EXAMINE_HOST + API.kpaudit, "2");
    }
    public static String kpInspectaudit() {
        return builderUrl(EXAMINE_HOST + API.kpInspectaudit, "3");
    }
    public static String kpSave() {
        return builderUrl(EXAMINE_HOST + API.kpSave, "3");
    }
    public static String kpInspectSave() {
        return builderUrl(EXAMINE_HOST + API.kpInspectSave, "3");
    }
    public static String kpCheck() {
        return builderUrl(EXAMINE_HOST + API.kpCheck, "2");
    }
    public static String kpCheckInspect() {
        return builderUrl(EXAMINE_HOST + API.kpCheckInspect, "2");
    }
    /**
     * The only method whose mode comes from the caller. The string goes to builderUrl unchanged,
     * so the values it accepts are whatever builderUrl handles.
     */
    public static String kpSavaDraft(String mode) {
        return builderUrl(EXAMINE_HOST + API.kpSavaDraft, mode);
    }
    public static String kpmanageCount() {
        return builderUrl(EXAMINE_HOST + API.kpmanageCount, "3");
    }

    /**
     * kpCheckDel and kpDel build on the same path constant and differ only in mode, "3" versus
     * "2". kpInspectDel uses the separate inspection destroy path with "3".
     */
    public static String kpCheckDel(){
        return builderUrl(EXAMINE_HOST + API.kpCheckDel, "3");
    }
    public static String kpDel(){
        return builderUrl(EXAMINE_HOST + API.kpCheckDel, "2");
    }
    public static String kpInspectDel(){
        return builderUrl(EXAMINE_HOST + API.kpInspectCheckDel, "3");
    }

    public static String kpMissionDetailList() {
        return builderUrl(EXAMINE_HOST + API.kpMissionDetailList, "3");
    }
    public static String kpMissionStore() {
        return builderUrl(EXAMINE_HOST + API.kpMissionStore, "2");
    }
    public static String kpemplateList() {
        return builderUrl(EXAMINE_HOST + API.kpemplateList, "2");
    }
    public static String kpemplateDetail() {
        return builderUrl(EXAMINE_HOST + API.kpemplateDetail, "1");
    }
    /**
     * Builds from API.missionAdd with mode "3", exactly as missionAdd does, so the two return
     * equal strings. Editing one method does not change the other.
     */
    public static String freesAdd() {
        return builderUrl(EXAMINE_HOST + API.missionAdd, "3");
    }

    /**
     * Both event methods use EVENT_HOST with mode "2". eventLink below stays on EXAMINE_HOST.
     */
    public static String relevanceEvent() {
        return builderUrl(EVENT_HOST + API.relevanceEvent, "2");
    }

    public static String relevanceEventAdd() {
        return builderUrl(EVENT_HOST + API.relevanceEventAdd, "2");
    }

    public static String myMission() {
        return builderUrl(EXAMINE_HOST + API.myMission, "3");
    }
    public static String eventLink() {
        return builderUrl(EXAMINE_HOST + API.eventLink, "2");
    }

    /**
     * Shares STANDARD_HOST and mode "1" with kpTxSign.
     */
    public static String get_batch_signed_url() {
        return builderUrl(STANDARD_HOST + API.getbatchsigned_url, "1");
    }

    /**
     * The examine and inspection summary methods from here down all pass "1". Only
     * smart_model_items_list leaves EXAMINE_HOST, for BASE_HOST.
     */
    public static String examine_mission_summary() {
        return builderUrl(EXAMINE_HOST + API.kp_examine_mission_summary, "1");
    }

    public static String examine_store_summary() {
        return builderUrl(EXAMINE_HOST + API.kp_examine_store_summary, "1");
    }

    public static String examine_user_summary() {
        return builderUrl(EXAMINE_HOST + API.kp_examine_user_summary, "1");
    }

    public static String examine_user_store_detail() {
        return builderUrl(EXAMINE_HOST + API.kp_examine_user_store_detail, "1");
    }

    public static String examine_mission_day_summary() {
        return builderUrl(EXAMINE_HOST + API.kp_examine_mission_day_summary, "1");
    }

    public static String examine_store_day_summary() {
        return builderUrl(EXAMINE_HOST + API.kp_examine_store_day_summary, "1");
    }

    public static String inspection_store_summary() {
        return builderUrl(EXAMINE_HOST + API.kp_inspection_store_summary, "1");
    }

    public static String inspection_audit_count() {
        return builderUrl(EXAMINE_HOST + API.kp_inspection_audit_count, "1");
    }

    public static String inspection_mission_summary() {
        return builderUrl(EXAMINE_HOST + API.kp_inspection_mission_summary, "1");
    }

    public static String smart_model_items_list() {
        return builderUrl(BASE_HOST + API.kp_smart_model_items_list, "1");
    }

    /**
     * Interface fields are implicitly public static final, so these are String constants. Every
     * value ends in '?', and the outer class's methods put a host in front of them.
     */
    public interface API {
        String URL_store = "/sign/get_store?";
        String missionUserAll="/user/getExecutor?";
        String storeCount="/store/examine/count?";
        String getUserByGroupWidget = "/user/getUserByGroupWidget?";
        String missionAll="/mission/all?";
        String inspectMissionDetail ="/inspection/mission?";
        String missionDetail ="/business/mission?";
        String missionAdd ="/store/examine/add?";
        String inspectMissionAdd ="/store/inspection/add?";
        String kpmanageList = "/examine/page?";
        String kpmanageListInspect = "/store/inspection/page?";
        String kpmanageListDetail = "/store/examine?";
        String kpInspectListDetail = "/store/inspection/one?";
        String kpmanagedraftList = "/examine/draft/page?";
        String kpmanagedraftListDetail = "/examine/draft?";
        String kpmanagedraftDel = "/examine/draft/destroy?";
        String kpaudit = "/examine/audit?";
        String kpInspectaudit = "/inspection/audit?";
        /**
         * The two count paths start with /i/, unlike every other path here.
         */
        String kpinspectmanageCount = "/i/inspection/count?";
        String kpSave = "/examine/edit?";
        String kpInspectSave = "/inspection/edit?";
        String kpCheck = "/examine/audit/page?";
        String kpCheckInspect = "/inspection/audit/page?";
        String kpSavaDraft = "/examine/draft/save?";
        String kpmanageCount = "/i/examine/count?";
        String kpCheckDel = "/store/examine/destroy?";
        String kpInspectCheckDel = "/store/inspection/destroy?";
        String kpMissionDetailList = "/business/mission/cursor?";
        String kpMissionStore = "/mission/store/all?";
        String kpemplateDetail = "/business/examine/template?";
        String kpemplateList = "/template/all?";
        String relevanceEventAdd = "/event/add?";
        String relevanceEvent = "/event/page?";
        String myMission = "/user/myMission?";
        String eventLink = "/examine/event/link?";
        /**
         * Reached through STANDARD_HOST, not EXAMINE_HOST.
         */
        String getbatchsigned_url = "/tencent/cos/get_batch_signed_url?";
        // 巡店
        String kpTxSign = "/tencent/cos/tmp_info?";
        String kp_inspection_misson = "/inspection/mission/cursor?";
        String kpTemplateSumary = "/data/examine/template/summary?";
        String kpTemplateItemSumary = "/data/item/summary?";
        String kpTemplateKpDetailSumary = "/examine/template/summary/detail?";
        String kpInspectMissionAll = "/inspection/mission/all?";
        /**
         * Same text as kpmanageListInspect above. Editing one constant leaves the other unchanged.
         */
        String kp_store_inspect = "/store/inspection/page?";

        String kp_store_summary = "/data/examine/store/summary?";
        String kp_today_task = "/mission/children/store/group?";
        String kp_set = "/examine/config?";
        String kp_clock_list = "/unline/clock/page?";
        String kp_clock_leave = "/unline/clock/leave?";
        String kp_clock_arrive = "/unline/clock/arrive?";
        String kp_store_mission_vrp = "/examine/store/mission/vrp?";
        String kp_user_wait_hand = "/user/wait/hand?";
        String kp_examine_mission_summary = "/data/examine/mission/summary?";
        /**
         * Same text as kp_store_summary above.
         */
        String kp_examine_store_summary = "/data/examine/store/summary?";
        String kp_examine_user_summary = "/data/examine/user/summary?";
        String kp_examine_user_store_detail = "/examine/user/store/detail?";
        String kp_examine_mission_day_summary = "/examine/mission/day/summary?";
        String kp_examine_store_day_summary = "/examine/store/day/summary?";
        String kp_inspection_store_summary = "/data/inspection/store/summary?";
        String kp_inspection_audit_count = "/inspection/audit/count?";
        String kp_inspection_mission_summary = "/data/inspection/mission/summary?";
        /**
         * Reached through BASE_HOST by way of smart_model_items_list.
         */
        String kp_smart_model_items_list = "/template/smart_model_items_list?";

    }
}
