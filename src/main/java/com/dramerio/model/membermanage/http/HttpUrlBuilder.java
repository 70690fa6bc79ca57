/*
 * Builds complete request URLs for member-management and face-analytics calls, with one public
 * method per endpoint, each returning the finished String for the caller to send. Every builder
 * runs the same sequence on the one shared instance: clearBasicNameValuePairs, then its own pairs
 * and the common pairs made from the token held by CMemberManageManager, then encodeParamsToUrl
 * with a boolean flag, and finally buildRequestUrl with a fixed endpoint ending in "?" plus the
 * encoded text. The clear step always comes first, because the pairs are held by the inherited
 * builder state that all these methods share. Optional arguments are skipped when
 * TextUtils.isEmpty reports them null or of length zero.
 */
package com.dramerio.model.membermanage.http;

import android.text.TextUtils;

import com.dramerio.model.membermanage.model.CMemberManageManager;
import com.dramerio.model.thridpart.volley.HttpUrlBaseBuilder;

/**
 * Has no field besides the singleton reference, so whatever a build accumulates lives in the
 * inherited HttpUrlBaseBuilder methods that every builder here drives.
 */
public class HttpUrlBuilder extends HttpUrlBaseBuilder {
    /**
     * Lazily created single instance; it stays null until the first getInstance call and is never
     * replaced afterwards.
     */
    private static HttpUrlBuilder instance;
    /**
     * Private so that getInstance is the only way to obtain a builder, which keeps every caller on
     * the same object and the same inherited pair state.
     */
    private HttpUrlBuilder() {
    }

    /**
     * Static and synchronized, so two threads making the first call together still end up with one
     * object rather than each creating its own; later calls just return the stored instance.
     */
    public synchronized static HttpUrlBuilder getInstance() {
        if (instance == null) {
            instance = new HttpUrlBuilder();
        }
        return instance;
    }


    //http://localhost/face/gettag? 获取公司所有标签
    public String builderUrlAllLabel(){
        // Uses the one-argument common-pair overload with only the user token and encodes with
        // false; no endpoint-specific pair is added, so the query holds just the common pairs.
        clearBasicNameValuePairs();
        addCommonParamsPairs(CMemberManageManager.getInstance().getUserToken());
        return buildRequestUrl("https://website-service.vendor.example/face/gettag?", encodeParamsToUrl(false).toString());
    }

    //http://localhost/face/addtag? 添加人脸库人员标签
    public  String builderUrlAddLabel(String tag_name){
        // tag_name is added before the common pairs and without an empty check, so a null or empty
        // name still reaches addBasicNameValuePairs. Encoding uses true here, unlike the
        // argument-free tag lookup above.
        clearBasicNameValuePairs();
        addBasicNameValuePairs("tag_name", tag_name);
        addCommonParamsPairs(CMemberManageManager.getInstance().getUserToken());
        return buildRequestUrl("https://website-service.vendor.example/face/addtag?", encodeParamsToUrl(true).toString());
    }

    /**
     * 地址： /face/addtag?  tag_name
     */
    public String builderUrlAddLabels(String tag_name) {
        // Same endpoint and tag_name pair as builderUrlAddLabel; the only difference is the
        // four-argument common-pair overload, given two empty strings and "2" ahead of the token.
        clearBasicNameValuePairs();
        addBasicNameValuePairs("tag_name", tag_name);
        addCommonParamsPairs("", "", "2", CMemberManageManager.getInstance().getUserToken());
        return buildRequestUrl("https://website-service.vendor.example/face/addtag?", encodeParamsToUrl(true).toString());
    }


    //http://localhost/face/getuser? 获取人脸库人员列表
    public  String builderUrlMemberList(String start , String end ,
                                        String birthday , String birthmonth ,String start_arrive_time , String end_arrive_time ,
                                        String page ,String limit ,String no_zero ,String belongstore ,
                                        String realname , String store_ids , String order , String isvip){
        // Every filter is optional and is added only when non-empty, so passing null for all of
        // them yields a query holding only the common pairs. Argument names and query keys differ
        // in places, as traced below.
        clearBasicNameValuePairs();
        // The start argument is sent under the user_id key.
        if (!TextUtils.isEmpty(start)) {
            addBasicNameValuePairs("user_id", start);
        }
        // The end argument is sent under the viptime key.
        if (!TextUtils.isEmpty(end)) {
            addBasicNameValuePairs("viptime", end);
        }
        if (!TextUtils.isEmpty(birthday)) {
            addBasicNameValuePairs("birthday", birthday);
        }
        if (!TextUtils.isEmpty(birthmonth)) {
            addBasicNameValuePairs("birthmonth", birthmonth);
        }
        // A start-of-day time is appended, so a day value D is sent as "D 00:00:00", and the range
        // begins at the first second of that day.
        if (!TextUtils.isEmpty(start_arrive_time)) {
            addBasicNameValuePairs("start_arrive_time", start_arrive_time+" 00:00:00");
        }
        // The last second of the day is appended, so D becomes "D 23:59:59" and the whole end day
        // is included. Passing the same D for both bounds therefore covers exactly that one day.
        if (!TextUtils.isEmpty(end_arrive_time)) {
            addBasicNameValuePairs("end_arrive_time", end_arrive_time+" 23:59:59");
        }
        // page and limit travel as the strings given; no numeric check or default is applied here.
        if (!TextUtils.isEmpty(page)) {
            addBasicNameValuePairs("page", page);
        }
        if (!TextUtils.isEmpty(limit)) {
            addBasicNameValuePairs("limit", limit);
        }
        if (!TextUtils.isEmpty(no_zero)) {
            addBasicNameValuePairs("no_zero", no_zero);
        }
        if (!TextUtils.isEmpty(realname)) {
            addBasicNameValuePairs("realname", realname);
        }
        if (!TextUtils.isEmpty(store_ids)) {
            addBasicNameValuePairs("store_ids", store_ids);
        }
        if (!TextUtils.isEmpty(order)) {
            addBasicNameValuePairs("order", order);
        }
        if (!TextUtils.isEmpty(isvip)) {
            addBasicNameValuePairs("isvip", isvip);
        }
        // belongstore is added last, after isvip, even though it sits in the middle of the
        // parameter list.
        if (!TextUtils.isEmpty(belongstore)) {
            addBasicNameValuePairs("belongstore", belongstore);
        }
        // Common pairs come after all filters, through the four-argument overload with "2"; the
        // whole set is then encoded with true.
        addCommonParamsPairs("", "", "2", CMemberManageManager.getInstance().getUserToken());
        return buildRequestUrl("https://website-service.vendor.example/face/getuser?", encodeParamsToUrl(true).toString());
    }

    //http://localhost/face/updateuser? 修改人脸人员信息
    public  String builderUrlModifyMember(){
        // Takes no arguments and adds only the one-argument common pairs, so every call with the
        // same token produces the same query.
        clearBasicNameValuePairs();
        addCommonParamsPairs(CMemberManageManager.getInstance().getUserToken());
        return buildRequestUrl("https://website-service.vendor.example/face/updateuser?", encodeParamsToUrl(false).toString());
    }

    //http://localhost/face/returnanalys?  获取客流会员分析
    public  String builderUrlReturnanalys(){
        // Shares its endpoint with builderUrlFaceReturnanalys, but uses the one-argument common
        // pairs, whereas that method passes "3" through the four-argument overload.
        clearBasicNameValuePairs();
        addCommonParamsPairs(CMemberManageManager.getInstance().getUserToken());
        return buildRequestUrl("https://website-service.vendor.example/face/returnanalys?", encodeParamsToUrl(false).toString());
    }

    //http://localhost/face/storeanalys?  门店会员分析 /face/storeanalys?
    public  String builderUrlReturnanalysDetail(){
        // Same token-only pattern as builderUrlReturnanalys, aimed at the storeanalys endpoint,
        // with encoding false.
        clearBasicNameValuePairs();
        addCommonParamsPairs(CMemberManageManager.getInstance().getUserToken());
        return buildRequestUrl("https://website-service.vendor.example/face/storeanalys?", encodeParamsToUrl(false).toString());
    }

    //会员分析（压力线）
    public  String builderUrlReturnFaceVipanalys(){
        // Token-only common pairs and encoding false, aimed at the vipanalys endpoint.
        clearBasicNameValuePairs();
        addCommonParamsPairs(CMemberManageManager.getInstance().getUserToken());
        return buildRequestUrl("https://website-service.vendor.example/face/vipanalys?", encodeParamsToUrl(false).toString());
    }


    //http://localhost/face/get? 获取会员管理人脸抓拍列表和人脸指标统计数据
    public String builderUrlFaceGet(){
        // Four-argument overload with "2" in the third slot; no other pairs are added.
        clearBasicNameValuePairs();
        addCommonParamsPairs("", "", "2", CMemberManageManager.getInstance().getUserToken());
        return buildRequestUrl("https://website-service.vendor.example/face/get?", encodeParamsToUrl(false).toString());
    }

    /**
     * 获取人脸抓拍的分析
     */
    public String builderUrlFaceReturnanalys(){
        // Passes "3" in the third common slot, the only difference from builderUrlReturnanalys,
        // which targets the same endpoint.
        clearBasicNameValuePairs();
        addCommonParamsPairs("", "", "3", CMemberManageManager.getInstance().getUserToken());
        return buildRequestUrl("https://website-service.vendor.example/face/returnanalys?", encodeParamsToUrl(false).toString());
    }


    /**
     * 获取交易抓拍的分析
     */
    public String builderUrlFaceTradeanalys(){
        // Passes "2" in the third common slot and adds nothing else before building the
        // tradeanalys URL.
        clearBasicNameValuePairs();
        addCommonParamsPairs("", "", "2", CMemberManageManager.getInstance().getUserToken());
        return buildRequestUrl("https://website-service.vendor.example/face/tradeanalys?", encodeParamsToUrl(false).toString());
    }

    /**
     * 获取交易抓拍详情
     */
    public String builderUrlCommoditydetail(String trade_ids, String sort, String order , String cursor , String count){
        // Unlike most builders here, the common pairs are added first, and then the optional
        // trade_ids, sort, order, cursor and count, each only when non-empty. The result is
        // encoded with true.
        clearBasicNameValuePairs();
        addCommonParamsPairs(CMemberManageManager.getInstance().getUserToken());
        // At most one trailing comma is stripped: "12,34," becomes "12,34", and ",," becomes ",".
        // A lone "," has length 1, fails the length test and is sent unchanged. Values without a
        // trailing comma pass through as given.
        if(!TextUtils.isEmpty(trade_ids)){
            addBasicNameValuePairs("trade_ids", (trade_ids.endsWith(",") && trade_ids.length()>=2) ? trade_ids.substring(0,trade_ids.length()-1) : trade_ids);
        }
        if(!TextUtils.isEmpty(sort)){
            addBasicNameValuePairs("sort", sort);
        }
        if(!TextUtils.isEmpty(order)){
            addBasicNameValuePairs("order", order);
        }
        if(!TextUtils.isEmpty(cursor)){
            addBasicNameValuePairs("cursor", cursor);
        }
        if(!TextUtils.isEmpty(count)){
            addBasicNameValuePairs("count", count);
        }

        return buildRequestUrl("https://website-service.vendor.example/face/getcommoditydetail?", encodeParamsToUrl(true).toString());
    }

    //http://localhost/face/getplaydevice? 获取视频绑定的设备
    public  String builderUrlGetplaydevice(String device_auto_id, String channel_id){
        // After the common pairs, both ids are added unconditionally with no empty check, and the
        // result is encoded with false.
        clearBasicNameValuePairs();

        addCommonParamsPairs(CMemberManageManager.getInstance().getUserToken());
        addBasicNameValuePairs("device_auto_id",device_auto_id);
        addBasicNameValuePairs("channel_id",channel_id);
        return buildRequestUrl("https://website-service.vendor.example/face/getplaydevice?", encodeParamsToUrl(false).toString());
    }

    /**
     * 门店客流（进口，店内，出口）
     */
    public  String builderUrlFaceCustomeranalysV3(){
        // Passes "3" in the third common slot, as builderUrlFaceReturnanalys does, and adds no
        // other pairs.
        clearBasicNameValuePairs();
        addCommonParamsPairs("", "", "3", CMemberManageManager.getInstance().getUserToken());
        return buildRequestUrl("https://website-service.vendor.example/face/customeranalys?", encodeParamsToUrl(false).toString());
    }

    /**
     * 门店精准人流（商圈人流）
     */
    public  String builderUrlFaceAccurate_passenger(){
        // From here, most analytics builders pass "1" in the third common slot, add nothing else
        // and differ only in endpoint; the exceptions are noted where they occur.
        clearBasicNameValuePairs();
        addCommonParamsPairs("", "", "1", CMemberManageManager.getInstance().getUserToken());
        return buildRequestUrl("https://website-service.vendor.example/face/accurate_passenger?", encodeParamsToUrl(false).toString());
    }

    //门店精准人流（商圈日客流）
    public  String builderUrlFacePassengerflowDailyDistribute(){
        // Daily-distribution endpoint under the recognition path; pairs as above, with "1" and
        // encoding false.
        clearBasicNameValuePairs();
        addCommonParamsPairs("", "", "1", CMemberManageManager.getInstance().getUserToken());
        return buildRequestUrl("https://website-service.vendor.example/recognition/face/passengerflow/daily_distribute?", encodeParamsToUrl(false).toString());
    }

    //http://localhost/recognition/face/passengerflow/hourly_distribute? 门店精准人流（商圈人流 小时分布）
    public  String builderUrlFacePassengerflowHourlyDistribute(){
        // Hourly counterpart of the daily builder above, with identical common pairs.
        clearBasicNameValuePairs();

        addCommonParamsPairs("", "", "1", CMemberManageManager.getInstance().getUserToken());
        return buildRequestUrl("https://website-service.vendor.example/recognition/face/passengerflow/hourly_distribute?", encodeParamsToUrl(false).toString());
    }

    //http://localhost/recognition/face/passengerflow/stay? 门店精准人流（商圈人流滞留）
    public  String builderUrlfacePassengerflowstay(){
        // Stay endpoint under passengerflow, with "1" and no other pairs.
        clearBasicNameValuePairs();

        addCommonParamsPairs("", "", "1", CMemberManageManager.getInstance().getUserToken());
        return buildRequestUrl("https://website-service.vendor.example/recognition/face/passengerflow/stay?", encodeParamsToUrl(false).toString());
    }

    //http://localhost/recognition/face/passengerflow/cashier_cvr_list? 门店转化率（人流监控列表）
    public  String builderflowcashiercvrlist(){
        // cashier_cvr_list endpoint, with "1" and encoding false.
        clearBasicNameValuePairs();

        addCommonParamsPairs("", "", "1", CMemberManageManager.getInstance().getUserToken());
        return buildRequestUrl("https://website-service.vendor.example/recognition/face/passengerflow/cashier_cvr_list?", encodeParamsToUrl(false).toString());
    }


    //http://localhost/recognition/face/passengerflow/store_rank?  门店转化率及门店人流（排名）
    public  String builderfacepassengerflowstorerank(){
        // store_rank endpoint, with "1" and no other pairs.
        clearBasicNameValuePairs();

        addCommonParamsPairs("", "", "1", CMemberManageManager.getInstance().getUserToken());
        return buildRequestUrl("https://website-service.vendor.example/recognition/face/passengerflow/store_rank?", encodeParamsToUrl(false).toString());
    }


    //http://localhost/recognition/face/returncustomer/overview? 门店会员分析 概览
    public  String builderFaceReturncustomerOverview(){
        // returncustomer overview endpoint, with "1" and encoding false.
        clearBasicNameValuePairs();

        addCommonParamsPairs("", "", "1", CMemberManageManager.getInstance().getUserToken());
        return buildRequestUrl("https://website-service.vendor.example/recognition/face/returncustomer/overview?", encodeParamsToUrl(false).toString());
    }

    //http://localhost/recognition/face/returncustomer/loyalty? 门店会员分析 回头客
    public  String builderFaceReturncustomerLoyalty(){
        // Loyalty endpoint, built the same way as the overview above.
        clearBasicNameValuePairs();

        addCommonParamsPairs("", "", "1", CMemberManageManager.getInstance().getUserToken());
        return buildRequestUrl("https://website-service.vendor.example/recognition/face/returncustomer/loyalty?", encodeParamsToUrl(false).toString());
    }

    //http://localhost/recognition/face/returncustomer/analyse? 门店会员分析 回访趋势
    public  String builderFaceReturncustomerAnalyse(){
        // Analyse endpoint; same "1" common pairs.
        clearBasicNameValuePairs();

        addCommonParamsPairs("", "", "1", CMemberManageManager.getInstance().getUserToken());
        return buildRequestUrl("https://website-service.vendor.example/recognition/face/returncustomer/analyse?", encodeParamsToUrl(false).toString());
    }

    //http://localhost/recognition/face/returncustomer/stay? 门店会员分析 滞店偏好
    public  String builderFaceReturncustomerStay(){
        // returncustomer stay endpoint, distinct from the passengerflow stay builder; same "1"
        // common pairs.
        clearBasicNameValuePairs();

        addCommonParamsPairs("", "", "1", CMemberManageManager.getInstance().getUserToken());
        return buildRequestUrl("https://website-service.vendor.example/recognition/face/returncustomer/stay?", encodeParamsToUrl(false).toString());
    }

    //http://localhost/recognition/face/returncustomer/age_detail? 门店会员分析 会员年龄
    public  String builderFaceReturncustomerAgeDetail(){
        // Passes "2" rather than the "1" used by the other returncustomer builders around it.
        clearBasicNameValuePairs();

        addCommonParamsPairs("", "", "2", CMemberManageManager.getInstance().getUserToken());
        return buildRequestUrl("https://website-service.vendor.example/recognition/face/returncustomer/age_detail?", encodeParamsToUrl(false).toString());
    }

    //http://localhost/recognition/face/returncustomer/flow_detail? 门店会员分析 回访频次
    public  String builderFaceReturncustomerHtkDetail(){
        // Targets flow_detail with "1" in the third common slot.
        clearBasicNameValuePairs();

        addCommonParamsPairs("", "", "1", CMemberManageManager.getInstance().getUserToken());
        return buildRequestUrl("https://website-service.vendor.example/recognition/face/returncustomer/flow_detail?", encodeParamsToUrl(false).toString());
    }


    //http://localhost/recognition/face/returncustomer/sex_detail? 门店会员分析 会员性别
    public  String builderFaceReturncustomerSexDetail(){
        // sex_detail endpoint, with "1" and encoding false.
        clearBasicNameValuePairs();

        addCommonParamsPairs("", "", "1", CMemberManageManager.getInstance().getUserToken());
        return buildRequestUrl("https://website-service.vendor.example/recognition/face/returncustomer/sex_detail?", encodeParamsToUrl(false).toString());
    }

    //http://localhost/member/UserSqlserver/detail? 用户详情
    public  String builderFaceCustomerBaishengUserDetail(){
        // Points at the member path rather than the face or recognition paths, yet builds the same
        // "1" common pairs and nothing else.
        clearBasicNameValuePairs();

        addCommonParamsPairs("", "", "1", CMemberManageManager.getInstance().getUserToken());
        return buildRequestUrl("https://website-service.vendor.example/member/UserSqlserver/detail?", encodeParamsToUrl(false).toString());
    }


    //http://localhost/recognition/face/passengerflow/overview? 门店精准人流（商圈人流 概览）
    public  String builderFacePassengerflowOverview(){
        // passengerflow overview endpoint, with "1" and no other pairs.
        clearBasicNameValuePairs();

        addCommonParamsPairs("", "", "1", CMemberManageManager.getInstance().getUserToken());
        return buildRequestUrl("https://website-service.vendor.example/recognition/face/passengerflow/overview?", encodeParamsToUrl(false).toString());
    }
    //http://localhost/recognition/face/passengerflow/newoverview? 人群聚类（新）
    public  String builderFacePassengerflowOverviewJzkl(){
        // newoverview endpoint, built exactly like the overview builder above apart from the path.
        clearBasicNameValuePairs();

        addCommonParamsPairs("", "", "1", CMemberManageManager.getInstance().getUserToken());
        return buildRequestUrl("https://website-service.vendor.example/recognition/face/passengerflow/newoverview?", encodeParamsToUrl(false).toString());
    }

    //http://localhost/face/get_store_weather? 门店当日气温
    public  String builderUrlStoreWeather(String store_id,String start_date,String end_date){
        // All three arguments are added unconditionally after the common pairs. The dates are
        // passed as given, with no time suffix, unlike the arrive-time filters in
        // builderUrlMemberList.
        clearBasicNameValuePairs();

        addCommonParamsPairs(CMemberManageManager.getInstance().getUserToken());
        addBasicNameValuePairs("store_id",store_id);
        addBasicNameValuePairs("start_date",start_date);
        addBasicNameValuePairs("end_date",end_date);
        return buildRequestUrl("https://website-service.vendor.example/face/get_store_weather?", encodeParamsToUrl(false).toString());
    }
    //http://localhost/face/add_user_tag? 添加人脸会员 标签
    public  String builderUrlAddUserLabel(String tag_id_str , String user_id){
        // tag_id_str and user_id are added unconditionally after the token pairs, and the result
        // is encoded with false. tag_id_str is passed exactly as the caller formats it.
        clearBasicNameValuePairs();

        addCommonParamsPairs(CMemberManageManager.getInstance().getUserToken());
        addBasicNameValuePairs("tag_id_str",tag_id_str);
        addBasicNameValuePairs("user_id",user_id);
        return buildRequestUrl("https://website-service.vendor.example/face/add_user_tag?", encodeParamsToUrl(false).toString());
    }



    /**
     *  获取会员详情
     */
    public String builderUrlMemeberUserDetail(String user_id, String startDate, String endDate) {
        // user_id is always added, while endDate is sent under the is_vip key and only when
        // non-empty.
        clearBasicNameValuePairs();
        addCommonParamsPairs(CMemberManageManager.getInstance().getUserToken());
        addBasicNameValuePairs("user_id", user_id);
        if (!TextUtils.isEmpty(endDate)) {
            addBasicNameValuePairs("is_vip", endDate);
        }
        return buildRequestUrl("https://website-service.vendor.example/member/user/detail?", encodeParamsToUrl(false).toString());
    }


    /**
     *  会员成长值
     */
    public String builderUrlMemeberGrowthList(String user_id, String storeId, String page, String pageSize) {
        // store_id is optional, while user_id, page and page_size are always added. The same shape
        // repeats in the points, consume and deposit list builders below, all encoded with false.
        clearBasicNameValuePairs();
        addCommonParamsPairs(CMemberManageManager.getInstance().getUserToken());
        addBasicNameValuePairs("user_id", user_id);
        if (!TextUtils.isEmpty(storeId)) {
            addBasicNameValuePairs("store_id", storeId);
        }
        addBasicNameValuePairs("page", page);
        addBasicNameValuePairs("page_size", pageSize);
        return buildRequestUrl("https://website-service.vendor.example/member/level/get_list?", encodeParamsToUrl(false).toString());
    }

    /**
     *  修改会员等级
     */
    public String builderUrlMemberLevelUpdate(String user_id, String storeId, String newLevel, String remark) {
        // Every argument except remark is added unconditionally; remark is dropped when empty, and
        // the result is encoded with true.
        clearBasicNameValuePairs();
        addCommonParamsPairs(CMemberManageManager.getInstance().getUserToken());
        addBasicNameValuePairs("user_id", user_id);
        addBasicNameValuePairs("store_id", storeId);
        addBasicNameValuePairs("new_level", newLevel);
        if (!TextUtils.isEmpty(remark)) {
            addBasicNameValuePairs("remark", remark);
        }
        return buildRequestUrl("https://website-service.vendor.example/member/level/update?", encodeParamsToUrl(true).toString());
    }


    /**
     * 会员积分记录
     */
    public String builderUrlMember_points_get_list(String user_id, String storeId, String page, String pageSize) {
        // Same shape as builderUrlMemeberGrowthList, with optional store_id and required paging,
        // aimed at the points list endpoint.
        clearBasicNameValuePairs();
        addCommonParamsPairs(CMemberManageManager.getInstance().getUserToken());
        addBasicNameValuePairs("user_id", user_id);
        if (!TextUtils.isEmpty(storeId)) {
            addBasicNameValuePairs("store_id", storeId);
        }
        addBasicNameValuePairs("page", page);
        addBasicNameValuePairs("page_size", pageSize);
        return buildRequestUrl("https://website-service.vendor.example/member/points/get_list?", encodeParamsToUrl(false).toString());
    }

    /**
     * 积分调整
     */
    public String builderURL_FACE_member_points_create(String user_id, String store_id, String type, String points, String remark) {
        // user_id, store_id, type and points are always added; remark is added only when
        // non-empty. Encoding uses true.
        clearBasicNameValuePairs();
        addCommonParamsPairs(CMemberManageManager.getInstance().getUserToken());
        addBasicNameValuePairs("user_id", user_id);
        addBasicNameValuePairs("store_id", store_id);
        addBasicNameValuePairs("type", type);
        addBasicNameValuePairs("points", points);
        if (!TextUtils.isEmpty(remark)) {
            addBasicNameValuePairs("remark", remark);
        }
        return buildRequestUrl("https://website-service.vendor.example/member/points/create?", encodeParamsToUrl(true).toString());
    }

    /**
     * 消费记录列表
     */
    public String builderURL_FACE_member_consume_order_list(String user_id, String storeId, String page, String pageSize) {
        // List shape again: required user_id, page and page_size, with optional store_id, for the
        // consume order list.
        clearBasicNameValuePairs();
        addCommonParamsPairs(CMemberManageManager.getInstance().getUserToken());
        addBasicNameValuePairs("user_id", user_id);
        if (!TextUtils.isEmpty(storeId)) {
            addBasicNameValuePairs("store_id", storeId);
        }
        addBasicNameValuePairs("page", page);
        addBasicNameValuePairs("page_size", pageSize);
        return buildRequestUrl("https://website-service.vendor.example/member/consume/order_list?", encodeParamsToUrl(false).toString());
    }

    /**
     * 创建消费接口
     */
    public String builderURL_FACE_member_consume_order_create(String user_id, String store_id, String order_amount
            , String no_discount, String use_level_discount, String use_points_deduction, String use_balance) {
        // user_id, store_id and order_amount are required. Each of the four option flags is added
        // only when non-empty, so an omitted flag leaves its key out entirely rather than sending
        // an empty value. Encoding uses false here, unlike the points and deposit create builders,
        // which use true.
        clearBasicNameValuePairs();
        addCommonParamsPairs(CMemberManageManager.getInstance().getUserToken());
        addBasicNameValuePairs("user_id", user_id);
        addBasicNameValuePairs("store_id", store_id);
        addBasicNameValuePairs("order_amount", order_amount);

        if (!TextUtils.isEmpty(no_discount)) {
            addBasicNameValuePairs("no_discount", no_discount);
        }
        if (!TextUtils.isEmpty(use_level_discount)) {
            addBasicNameValuePairs("use_level_discount", use_level_discount);
        }
        if (!TextUtils.isEmpty(use_points_deduction)) {
            addBasicNameValuePairs("use_points_deduction", use_points_deduction);
        }
        if (!TextUtils.isEmpty(use_balance)) {
            addBasicNameValuePairs("use_balance", use_balance);
        }
        return buildRequestUrl("https://website-service.vendor.example/member/consume/order_create?", encodeParamsToUrl(false).toString());
    }

    /**
     * 创建储值接口
     */
    public String builderURL_FACE_member_deposit_order_create(String user_id, String store_id, String type
            , String amount, String remark) {
        // Mirrors the points-create builder: four pairs always added, remark only when non-empty,
        // and encoding true.
        clearBasicNameValuePairs();
        addCommonParamsPairs(CMemberManageManager.getInstance().getUserToken());
        addBasicNameValuePairs("user_id", user_id);
        addBasicNameValuePairs("store_id", store_id);
        addBasicNameValuePairs("type", type);
        addBasicNameValuePairs("amount", amount);
        if (!TextUtils.isEmpty(remark)) {
            addBasicNameValuePairs("remark", remark);
        }
        return buildRequestUrl("https://website-service.vendor.example/member/deposit/order_create?", encodeParamsToUrl(true).toString());
    }

    /**
     * 储值记录接口
     */
    public String builderURL_FACE_member_deposit_order_list(String user_id, String store_id, String page,
                                                            String pageSize) {
        // List shape with optional store_id and required paging, aimed at the order_record
        // endpoint.
        clearBasicNameValuePairs();
        addCommonParamsPairs(CMemberManageManager.getInstance().getUserToken());
        addBasicNameValuePairs("user_id", user_id);
        if (!TextUtils.isEmpty(store_id)) {
            addBasicNameValuePairs("store_id", store_id);
        }
        addBasicNameValuePairs("page", page);
        addBasicNameValuePairs("page_size", pageSize);
        return buildRequestUrl("https://website-service.vendor.example/member/deposit/order_record?", encodeParamsToUrl(false).toString());
    }

    /**
     * 积分规则列表
     */
    public String builderURL_FACE_member_rules_get_list(String b_auto_id, String type) {
        // b_auto_id is always added, while type is added only when non-empty.
        clearBasicNameValuePairs();
        addCommonParamsPairs(CMemberManageManager.getInstance().getUserToken());
        addBasicNameValuePairs("b_auto_id", b_auto_id);
        if (!TextUtils.isEmpty(type)) {
            addBasicNameValuePairs("type", type);
        }
        return buildRequestUrl("https://website-service.vendor.example/member/rules/get_list?", encodeParamsToUrl(false).toString());
    }


    /**
     * 修改导购员
     */

    public String builderFaceUpdateDaogouer() {
        // Four-argument overload with "1" and no other pairs, aimed at modify_member_sales.
        clearBasicNameValuePairs();
        addCommonParamsPairs("", "", "1", CMemberManageManager.getInstance().getUserToken());
        return buildRequestUrl("https://website-service.vendor.example/member/sales/modify_member_sales?", encodeParamsToUrl(false).toString());
    }


    /**
     * 查询员工跟进
     */

    public String builderFaceLikeUser(String memberId, String userId) {
        // Adds only the one-argument common pairs and encodes with true.
        clearBasicNameValuePairs();
        addCommonParamsPairs(CMemberManageManager.getInstance().getUserToken());
        return buildRequestUrl("https://website-service.vendor.example/face/get_like_user?", encodeParamsToUrl(true).toString());
    }


    /**
     * 会员合并账户
     */
    public String builderUrlMergeUser(String user1, String user2, String ids) {
        // The three merge pairs are added unconditionally before the common pairs, and the set is
        // encoded with true.
        clearBasicNameValuePairs();
        addBasicNameValuePairs("user1", user1);
        addBasicNameValuePairs("user2", user2);
        addBasicNameValuePairs("ids", ids);
        addCommonParamsPairs(CMemberManageManager.getInstance().getUserToken());
        return buildRequestUrl("https://website-service.vendor.example/face/mergeuser?", encodeParamsToUrl(true).toString());
    }


    /**
     * 查询员工是否子员工
     */
    public String builderUrlMemberSales(String memberId, String storeId) {
        // member_id and store_id are added first and unconditionally, then the common pairs;
        // encoding uses true.
        clearBasicNameValuePairs();
        addBasicNameValuePairs("member_id", memberId);
        addBasicNameValuePairs("store_id", storeId);
        addCommonParamsPairs(CMemberManageManager.getInstance().getUserToken());
        return buildRequestUrl("https://website-service.vendor.example/member/sales/member_sales?", encodeParamsToUrl(true).toString());
    }


    /**
     * 门店精准人流（商圈人流 概览）
     */
    public String builderUrl_aggs_passengerflowaggs_passenger_flow() {
        // Start of the aggs-path group: each of the following builders passes "1", adds nothing
        // else and varies only by endpoint.
        clearBasicNameValuePairs();
        addCommonParamsPairs("", "", "1", CMemberManageManager.getInstance().getUserToken());
        return buildRequestUrl("https://website-service.vendor.example/aggs/passengerflowaggs/passenger_flow?", encodeParamsToUrl(false).toString());
    }

    /**
     * 门店精准人流（商圈人流 回头率）
     */
    public String builderUrl_aggs_passengerflowaggs_inversion_rate() {
        // inversion_rate endpoint under the aggs path, with "1" and encoding false.
        clearBasicNameValuePairs();
        addCommonParamsPairs("", "", "1", CMemberManageManager.getInstance().getUserToken());
        return buildRequestUrl("https://website-service.vendor.example/aggs/passengerflowaggs/inversion_rate?", encodeParamsToUrl(false).toString());
    }

    /**
     * 门店精准人流（商圈人流 滞留）
     */
    public String builderUrl_aggs_passengerflowaggs_passenger_stay() {
        // The aggs stay endpoint, with the same "1" common pairs.
        clearBasicNameValuePairs();
        addCommonParamsPairs("", "", "1", CMemberManageManager.getInstance().getUserToken());
        return buildRequestUrl("https://website-service.vendor.example/aggs/passengerflowaggs/stay?", encodeParamsToUrl(false).toString());
    }


    /**
     * 门店精准人流（商圈人流 滞留）
     */
    public String builderUrl_aggs_passengerflowaggs_passenger_stay_more_aggs() {
        // stay_more_aggs endpoint; apart from the path, identical to the stay builder above.
        clearBasicNameValuePairs();
        addCommonParamsPairs("", "", "1", CMemberManageManager.getInstance().getUserToken());
        return buildRequestUrl("https://website-service.vendor.example/aggs/passengerflowaggs/stay_more_aggs?", encodeParamsToUrl(false).toString());
    }

    /**
     * 	/aggs/FaceTemplate/face_template_list?
     */

    public String builderUrl_aggs_face_template_list(){
        // Face-template list under the aggs path, with "1" in the third common slot and encoding
        // false.
        clearBasicNameValuePairs();
        addCommonParamsPairs("", "", "1",  CMemberManageManager.getInstance().getUserToken());
        return buildRequestUrl("https://website-service.vendor.example/aggs/FaceTemplate/face_template_list?", encodeParamsToUrl(false).toString());
    }


}
