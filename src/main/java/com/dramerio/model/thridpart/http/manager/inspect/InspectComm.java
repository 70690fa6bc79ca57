/*
 * Builds request URLs for the inspection endpoints as plain strings; nothing here sends a request.
 * Most methods take a fixed absolute URL ending in "?" and hand it with a "1" or "2" flag to the
 * inherited builderUrl, returning whatever that gives back. The last five statistic methods
 * instead build their own query with NameValueUtils, always adding the current token, the two
 * "android" values and av=1, then appending the caller's filters. The API interface repeats the
 * same endpoint paths as relative strings, with no host, and no method here reads them.
 */
package com.dramerio.model.thridpart.http.manager.inspect;

import com.dramerio.model.thridpart.http.Common;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;

public class InspectComm extends Common {
    /**
     * Constants are implicitly public static final, so they can be read as InspectComm.API.x; each
     * is a path ending in "?" so a query string can be appended directly.
     */
    public interface API {
        String closePlanUrl = "/dianjian/plan/close?";
        String openPlanUrl = "/dianjian/plan/open?";
        String deletePlanUrl = "/dianjian/plan/destroy?";
        String addPtdjPlanUrl = "/dianjian/plan/common/add?";
        String addZndjPlanUrl = "/dianjian/plan/smart/add?";
        //普通点检计划列表
        String PtdjListPlanUrl = "/dianjian/plan/page?";
        //智能点检计划列表
        String ZndjListPlanUrl = "/dianjian/plan/page?";

        String inspectTemplateUrl = "/template/list_all?";
        //执行用户列表
        String inspectExecuteUsersUrl = "/dianjian/execute/users?";
        String inspectSmartModelUrl = "/dianjian/smart/model?";
        String inspectRenwuDetailUrl = "/dianjian/plan/info?";

        String UpdatePtdjPlanUrl = "/dianjian/plan/common/edit?";
        String UpdateZndjPlanUrl = "/dianjian/plan/smart/edit?";

        String deviceYzwTimeUrl = "/dianjian/device/judge_execute_time?";
        String deviceYzwTUrl = "/dianjian/device/execute_time?";

         String zndjPicListUrl = "/dianjian/smart/pic/page?";

         String ptdjPicListUrl="/dianjian/ordinary/pic/page?";


        String djsjPlanListUrl="/dianjian/plan/list?";
        /**
         * Same path as inspectSmartModelUrl above.
         */
        String zndjPicModelListUrl="/dianjian/smart/model?";
        String ptdjjcxUrl="/dianjian/items/list?";
        String ptdjUserUrl="/dianjian/users/list?";
        String ptdjHanderUrl="/dianjian/pic/handle?";


        //点检统计
        String StoresStatistic = "/dianjian/statistic/stores?";
        String UnqualifiedItemsSort = "/dianjian/statistic/unqualified/items/page?";
        String UnqualifiedStoresSort = "/dianjian/statistic/unqualified/stores/page?";
        String OperatorSort = "/dianjian/statistic/operator/rank/page?";
        String OperatorStatistic = "/dianjian/statistic/operator?";
    }
    //关闭计划
    public static String inspectClosePlanUrl(){
        // Pattern for every method down to ptdjHanderUrl: a hardcoded absolute URL plus a flag
        // string, both passed straight to builderUrl from Common, so any query content comes from
        // that method, not from this class.
        String url = "https://standard-service.example/dianjian/plan/close?";
        return builderUrl(url,"1");
    }
    //打开计划
    public static String inspectOpenPlanUrl(){
        String url = "https://standard-service.example/dianjian/plan/open?";
        return builderUrl(url,"1");
    }
    //删除计划
    public static String inspectDeletePlanUrl(){
        String url = "https://standard-service.example/dianjian/plan/destroy?";
        return builderUrl(url,"1");
    }
    //添加普通点检计划
    public static String inspectAddPtdjPlanUrl(){
        String url = "https://standard-service.example/dianjian/plan/common/add?";
        return builderUrl(url,"1");
    }
    //添加智能点检计划
    public static String inspectAddZndjPlanUrl(){
        String url = "https://standard-service.example/dianjian/plan/smart/add?";
        return builderUrl(url,"1");
    }
    //普通点检计划列表
    public static String inspectListPtdjPlanUrl(){
        // Identical string to inspectListZndjPlanUrl, so both calls return the same URL for the
        // same builderUrl state.
        String url = "https://standard-service.example/dianjian/plan/page?";
        return builderUrl(url,"1");
    }
    //智能点检计划列表
    public static String inspectListZndjPlanUrl(){
        String url = "https://standard-service.example/dianjian/plan/page?";
        return builderUrl(url,"1");
    }
    //模板列表
    public static String inspectInspectPlanTemplateUrl(){
        // The only URL here on base-service rather than standard-service, and one of two methods
        // passing "2" instead of "1".
        String url = "https://base-service.example/template/list_all?";
        return builderUrl(url,"2");
    }

    //执行用户列表
    public static String getDianjianExecuteUser(){
        String url = "https://standard-service.example/dianjian/execute/users?";
        return builderUrl(url,"1");
    }

    //智能点检模型列表
    public static String getInspectSmartModelUrl(){
        // Builds exactly the same URL as inspectzndjSearchPicModelsUrl.
        String url = "https://standard-service.example/dianjian/smart/model?";
        return builderUrl(url,"1");
    }

    //获取任务详情
    public static String getInspectRenwuDetailUrl(){
        String url = "https://standard-service.example/dianjian/plan/info?";
        return builderUrl(url,"1");
    }
    //修改普通点检任务
    public static String inspectUpdatePtdjPlanUrl(){
        String url = "https://standard-service.example/dianjian/plan/common/edit?";

        return builderUrl(url,"1");
    }
    //修改智能点检任务
    public static String inspectUpdateZndjPlanUrl(){
        String url = "https://standard-service.example/dianjian/plan/smart/edit?";

        return builderUrl(url,"1");
    }

    //判断设备的巡视时间
    public static String inspectDeviceYzwTimeUrl(){
        String url = "https://standard-service.example/dianjian/device/judge_execute_time?";

        return builderUrl(url,"1");
    }
    //设备巡视时间
    public static String inspectDeviceYzwUrl(){
        String url = "https://standard-service.example/dianjian/device/execute_time?";

        return builderUrl(url,"1");
    }

    //智能点检图片列表
    public static String inspectZndjPicListUrl(){
        String url = "https://standard-service.example/dianjian/smart/pic/page?";
        return builderUrl(url,"1");
    }
    //普通点检图片列表
    public static String inspectPtdjPicListUrl(){
        String url = "https://standard-service.example/dianjian/ordinary/pic/page?";
        // Passes "2", unlike the other standard-service methods, which all pass "1".
        return builderUrl(url,"2");
    }

    //点检系统计划列表
    public static String inspectdjsjPlanListUrl(){
        String url = "https://standard-service.example/dianjian/plan/list?";
        return builderUrl(url,"1");
    }
    //智能点检搜索模型列表
    public static String inspectzndjSearchPicModelsUrl(){
        String url = "https://standard-service.example/dianjian/smart/model?";
        return builderUrl(url,"1");
    }
    //普通点检检查项列表
    public static String inspectptdjSearchjcxUrl(){
        String url = "https://standard-service.example/dianjian/items/list?";
        return builderUrl(url,"1");
    }
    //普通点检搜索用户列表
    public static String inspectptdjSearchUserUrl(){
        String url = "https://standard-service.example/dianjian/users/list?";
        return builderUrl(url,"1");
    }
    //点检图片处理
    public static String ptdjHanderUrl(){
        String url = "https://standard-service.example/dianjian/pic/handle?";
        return builderUrl(url,"1");
    }

    /**
     * 统计
     * @param: store_ids 点检发生的门店（必填）,start_date 点检发生的开始日期(必填)end_date 点检发生的结束日期 （必填）
     *
     * */
    public static String inspectStoresStatisticUrl(String store_ids,String start_date,String end_date){
        // Builds the query itself instead of calling builderUrl: base values first, then the three
        // filters, then av; the result is the base URL followed by nameValueUtils.toString(false).
        String url = "https://standard-service.example/dianjian/statistic/stores?";
        NameValueUtils nameValueUtils = new NameValueUtils();
        // Reads the token from the AppMgrUtils singleton on every call, so the returned URL
        // reflects the session at build time and goes stale if the token later changes.
        nameValueUtils.put("token", AppMgrUtils.getInstance().getToken());
        nameValueUtils.put("platform", "android");
        nameValueUtils.put("source", "android");
        nameValueUtils.put("store_ids", store_ids);
        nameValueUtils.put("start_date", start_date);
        nameValueUtils.put("end_date", end_date);
        // Fixed at "1" in all five statistic builders.
        nameValueUtils.put("av", "1");
        // The base URL already ends in "?", so the query string is appended with no separator
        // added here.
        return url + nameValueUtils.toString(false);
    }

    /**
     * 异常项排行榜
     * @param: store_ids 点检发生的门店（必填）,start_date 点检发生的开始日期(必填)end_date 点检发生的结束日期 （必填）
     *@param：sort:排序：desc 降序、asc升序，默认降序（desc）
     *@param:page：页码，默认1
     *@param:count:每页展示个数，默认10
     * */
    public static String inspectUnqualifiedItemsSortUrl(String store_ids,String start_date,String end_date,int count,String page,String sort){
        // Argument order is count (int), then page (String), then sort; sort and page are both
        // Strings, so swapping them compiles silently and sends wrong values.
        String url = "https://standard-service.example/dianjian/statistic/unqualified/items/page?";
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("token", AppMgrUtils.getInstance().getToken());
        nameValueUtils.put("platform", "android");
        nameValueUtils.put("source", "android");
        nameValueUtils.put("store_ids", store_ids);
        nameValueUtils.put("start_date", start_date);
        nameValueUtils.put("end_date", end_date);
        // count is an int while page is a String; both are always added, even if the caller passes
        // 0 or an empty page.
        nameValueUtils.put("count", count);
        nameValueUtils.put("page", page);
        // Added unconditionally, with no fallback in this code, so a null or empty sort is handed
        // to put as is.
        nameValueUtils.put("sort", sort);
        nameValueUtils.put("av", "1");
        return url + nameValueUtils.toString(false);
    }


    /**
     * 档口异常排行榜
     * @param: store_ids 点检发生的门店（必填）,start_date 点检发生的开始日期(必填)end_date 点检发生的结束日期 （必填）
     *@param：sort:排序：desc 降序、asc升序，默认降序（desc）
     *@param:page：页码，默认1
     *@param:count:每页展示个数，默认10
     * */
    public static String inspectUnqualifiedStoresSortUrl(String store_ids,String start_date,String end_date,int count,String page,String sort){
        // Same query layout and argument order as inspectUnqualifiedItemsSortUrl; only the
        // endpoint path differs.
        String url = "https://standard-service.example/dianjian/statistic/unqualified/stores/page?";
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("token", AppMgrUtils.getInstance().getToken());
        nameValueUtils.put("platform", "android");
        nameValueUtils.put("source", "android");
        nameValueUtils.put("store_ids", store_ids);
        nameValueUtils.put("start_date", start_date);
        nameValueUtils.put("end_date", end_date);
        nameValueUtils.put("count", count);
        nameValueUtils.put("page", page);
        nameValueUtils.put("sort", sort);
        nameValueUtils.put("av", "1");
        return url + nameValueUtils.toString(false);
    }

    /**
     * 检查人排行榜
     * @param: store_ids 点检发生的门店,start_date 点检发生的开始日期(必填)end_date 点检发生的结束日期 （必填）
     * @param: plan_id、user_id 为空时不传
     *@param：sort:排序：desc 降序、asc升序，为空时不传
     * */
    public static String inspectOperatorSortUrl(String store_ids, String plan_id, String user_id, String sort,String start_date,String end_date){
        // Argument order differs from the other statistic builders: store_ids, plan_id, user_id,
        // sort, then the dates, all Strings, so a misordered call still compiles.
        String url = "https://standard-service.example/dianjian/statistic/operator/rank/page?";
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("token", AppMgrUtils.getInstance().getToken());
        nameValueUtils.put("platform", "android");
        nameValueUtils.put("source", "android");
        // Unlike the sort builders above, store_ids is optional: an empty or null value leaves the
        // key out of the query entirely.
        if(!TextUtil.isEmpty(store_ids)) {
            nameValueUtils.put("store_ids", store_ids);
        }
        // The dates are always added, with no empty check, unlike the optional fields around them.
        nameValueUtils.put("start_date", start_date);
        nameValueUtils.put("end_date", end_date);
        if(!TextUtil.isEmpty(plan_id)) {
            nameValueUtils.put("plan_id", plan_id);
        }
        if(!TextUtil.isEmpty(user_id)) {
            nameValueUtils.put("user_id", user_id);
        }
        // An empty sort omits the key, so the server's own ordering applies rather than an
        // explicit value.
        if(!TextUtil.isEmpty(sort)) {
            nameValueUtils.put("sort", sort);
        }
        nameValueUtils.put("av", "1");
        return url + nameValueUtils.toString(false);
    }

    /**
     * 门店检查人统计
     * @param: store_ids 点检发生的门店,start_date 点检发生的开始日期(必填)end_date 点检发生的结束日期 （必填）
     * @param: plan_id、user_id 为空时不传
     * */
    public static String inspectOperatorStatisticUrl(String store_ids,String plan_id,String user_id,String start_date,String end_date){
        // Same filters as inspectOperatorSortUrl minus sort; store_ids, plan_id and user_id are
        // each dropped when empty, while both dates are always sent.
        String url = "https://standard-service.example/dianjian/statistic/operator?";
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("token", AppMgrUtils.getInstance().getToken());
        nameValueUtils.put("platform", "android");
        nameValueUtils.put("source", "android");
        if(!TextUtil.isEmpty(store_ids)) {
            nameValueUtils.put("store_ids", store_ids);
        }
        nameValueUtils.put("start_date", start_date);
        nameValueUtils.put("end_date", end_date);
        if(!TextUtil.isEmpty(plan_id)) {
            nameValueUtils.put("plan_id", plan_id);
        }
        if(!TextUtil.isEmpty(user_id)) {
            nameValueUtils.put("user_id", user_id);
        }
        nameValueUtils.put("av", "1");
        return url + nameValueUtils.toString(false);
    }

}
