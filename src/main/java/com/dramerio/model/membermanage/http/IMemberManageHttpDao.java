/*
 * Declares the request operations for member records, labels, points, growth, deposits,
 * consumption orders and face-based customer and passenger-flow statistics, on top of the
 * BaseRequestDao contract it extends. Every method is void, so a typed result can only come back
 * through the callback argument each one takes. Most calls use MemberCallBackListener; four
 * user-level calls (guide update, sales, merge, face-like lookup) use BaseIF instead. Most methods
 * take company id, store id and date bounds as plain Strings, so the position of each argument is
 * the only thing that keeps them apart.
 */
package com.dramerio.model.membermanage.http;

import com.dramerio.model.membermanage.bean.MemberBean;
import com.dramerio.model.membermanage.http.entity.CustomerBaishengUserDetailEntity;
import com.dramerio.model.membermanage.http.entity.CustomerCashierCvrListEntity;
import com.dramerio.model.membermanage.http.entity.CustomerGktjDayEntity;
import com.dramerio.model.membermanage.http.entity.CustomerGktjHourEntity;
import com.dramerio.model.membermanage.http.entity.CustomerGktjKeliuRankEntity;
import com.dramerio.model.membermanage.http.entity.CustomerJzklOverviewEntity;
import com.dramerio.model.membermanage.http.entity.CustomerPassengerDailyEntity;
import com.dramerio.model.membermanage.http.entity.CustomerPassengerHourlyEntity;
import com.dramerio.model.membermanage.http.entity.CustomerPassengerOverviewEntity;
import com.dramerio.model.membermanage.http.entity.CustomerPassengerStoreRankEntity;
import com.dramerio.model.membermanage.http.entity.CustomerPassengerflowStayEntity;
import com.dramerio.model.membermanage.http.entity.CustomerPhotoEntity;
import com.dramerio.model.membermanage.http.entity.CustomerUserDetailEntity;
import com.dramerio.model.membermanage.http.entity.CustomerWeatherEntity;
import com.dramerio.model.membermanage.http.entity.FaceLikeEntity;
import com.dramerio.model.membermanage.http.entity.FaceTemplateEntity;
import com.dramerio.model.membermanage.http.entity.FacereturnGetEntity;
import com.dramerio.model.membermanage.http.entity.GetPlayDeviceEntity;
import com.dramerio.model.membermanage.http.entity.LabelAllEntity;
import com.dramerio.model.membermanage.http.entity.MembeDepositOrderListEntity;
import com.dramerio.model.membermanage.http.entity.MemberConsumeOrderListEntity;
import com.dramerio.model.membermanage.http.entity.MemberGrowthListEntity;
import com.dramerio.model.membermanage.http.entity.MemberLabelAddLabelEntity;
import com.dramerio.model.membermanage.http.entity.MemberListEntity;
import com.dramerio.model.membermanage.http.entity.MemberPointListEntity;
import com.dramerio.model.membermanage.http.entity.MemberRulesGetListEntity;
import com.dramerio.model.membermanage.http.entity.MemberSaleEntity;
import com.dramerio.model.membermanage.http.entity.MemeberBaseEntity;
import com.dramerio.model.membermanage.http.entity.PassengerFlowEntity;
import com.dramerio.model.membermanage.http.entity.PassengerInversionRateEntity;
import com.dramerio.model.membermanage.http.entity.PassengerStayEntity;
import com.dramerio.model.membermanage.http.entity.PassengerStayMoreEntity;
import com.dramerio.model.membermanage.http.entity.RequestSuccessBackEntity;
import com.dramerio.model.membermanage.http.entity.ReturnCustomerAnalyseEntity;
import com.dramerio.model.membermanage.http.entity.ReturnCustomerHtkDetailEntity;
import com.dramerio.model.membermanage.http.entity.ReturnCustomerInfoEntity;
import com.dramerio.model.membermanage.http.entity.ReturnCustomerLloyaltyEntity;
import com.dramerio.model.membermanage.http.entity.ReturnCustomerSexDetailEntity;
import com.dramerio.model.membermanage.http.entity.ReturnCustomerStayTimeEntity;
import com.dramerio.model.membermanage.http.entity.ReturncustomerAgeDetailEntity;
import com.dramerio.model.membermanage.listener.MemberCallBackListener;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.BaseRequestDao;

import java.util.Map;

/**
 * Nothing here keeps state or requires one call before another; each method stands alone and names
 * its result entity through the callback's type argument.
 */
public interface IMemberManageHttpDao extends BaseRequestDao{
    //获取门店面部识别引擎
    public void  request_aggs_face_template_list (MemberCallBackListener<FaceTemplateEntity> listener);

    /**
     * Takes only a start date and company id, with no end date or store id, unlike the range
     * queries below.
     */
    public void requestGetPlayDevice(String companyid,String startdate,MemberCallBackListener<GetPlayDeviceEntity> listener);
    //上传人员
    public void requestAddMemberInfo(Map<String,String> params,String f,String url,MemberCallBackListener<MemeberBaseEntity> listener);

    /**
     * Takes the whole MemberBean rather than separate string fields, and its result is typed only
     * as plain BaseEntity.
     */
    public void requestModifyMemberInfo(MemberBean memberData,MemberCallBackListener<BaseEntity> listener);

    //获取门店顾客开始日期
    public void requestShopDetail(String companyid,String start,String end,String storeId,String groupId,MemberCallBackListener<MemeberBaseEntity> listener);
    /**
     * In this group of six, storeId comes first and companyId fourth; since all are Strings,
     * swapping them still compiles and silently queries the wrong scope.
     */
    public void requestFaceReturncustomerAgeDetail(String storeId,String start,String end,String companyId,String groupId,MemberCallBackListener<ReturncustomerAgeDetailEntity>listener);
    public void requestFaceReturncustomerOverview(String storeId,String start,String end,String companyId,String groupId,MemberCallBackListener<ReturnCustomerInfoEntity>listener);
    public void requestFaceReturncustomerStay(String storeId,String start,String end,String companyId,String groupId,MemberCallBackListener<ReturnCustomerStayTimeEntity>listener);
    public void requestFaceReturncustomerLoyalty(String storeId,String start,String end,String companyId,String groupId,MemberCallBackListener<ReturnCustomerLloyaltyEntity>listener);
    /**
     * Adds gender, page index, page size and orderType, all as Strings, to the same five leading
     * arguments as its neighbours.
     */
    public void requestFaceReturncustomerSexDetail(String storeId,String start,String end,String companyId,String groupId,String gender,String pageIndex,String pageSize,String orderType,MemberCallBackListener<ReturnCustomerSexDetailEntity>listener);
    public void requestFaceReturncustomerAnalyse(String storeId,String start,String end,String companyId,String groupId,MemberCallBackListener<ReturnCustomerAnalyseEntity>listener);

    /**
     * Here companyId comes first, then store id and dates, the reverse of the
     * requestFaceReturncustomer group above.
     */
    public void requestFaceReturncustomerHtkDetail(String  companyId,String store_id,String begin_date,String end_date,String group_id,String sort,String order,String page, String pageSize, MemberCallBackListener<ReturnCustomerHtkDetailEntity>listener);

    public void requestAllLabel(MemberCallBackListener<LabelAllEntity>listener);
    /**
     * The listener comes first and the label name last, the reverse of most methods in this
     * interface.
     */
    public void requestLabelAdd(MemberCallBackListener<MemberLabelAddLabelEntity>listener,String lableName);
    /**
     * Several label names travel in one String; the signature does not fix how they are separated.
     */
    public void requestLabelsAdd(MemberCallBackListener<MemberLabelAddLabelEntity>listener,String lableNames);
    public void requestUserLabelAdd(String customer, String lables, MemberCallBackListener<BaseEntity>listener);
    /**
     * Fourteen String filters precede the listener: identity fields, birth-date bounds, paging,
     * order_list and desc; any filter has to be passed in its exact position.
     */
    public void requestMemeberList(String company_id, String store_id, String name_like,String mobile,String gender,String card_no,String level,String labels,
                                   String birth_begin_date,String birth_end_date, String pageIndex, String pageSize, String order_list,String desc,MemberCallBackListener<MemberListEntity>listener);
    public void requestMemeberUserDetail(String reqCompanyId, String storeId, String userId, MemberCallBackListener<CustomerUserDetailEntity> listener);
    /**
     * Paged by an id_from value and a direction instead of a page index, the same scheme as the
     * growth and consumption lists.
     */
    public void requestMember_points_get_list(String company_id,String user_id,String id_from,String direction,MemberCallBackListener<MemberPointListEntity>listener);
    public void requestMemeberGrowthList(String company_id, String user_id,String id_from, String direction, MemberCallBackListener<MemberGrowthListEntity> listener);
    /**
     * Both levelId and levelName are passed, so the caller must keep the pair consistent.
     */
    public void requestMemberLevelUpdate(String companyId,String userId,String levelId,String levelName,MemberCallBackListener<BaseEntity> listener);

    /**
     * Uses BaseIF instead of MemberCallBackListener as its callback.
     */
    public void requestUpdateDaogouer(String companyId, String userId, String daogouerId, BaseIF<BaseEntity> f);
    public void requestMemberSales(String companyId,String userId,BaseIF<MemberSaleEntity> f);
    /**
     * Argument order decides which user is merged into which: fromUserId first, toUserId second.
     */
    public void requestMergeUser(String companyId,String fromUserId,String toUserId,BaseIF<BaseEntity> f );
    /**
     * Identifies the member by fId with id_from and direction paging, rather than the user_id name
     * used by the points and growth lists.
     */
    public void request_FACE_member_consume_order_list(String company_id, String fId,String id_from, String direction, MemberCallBackListener<MemberConsumeOrderListEntity> listener);
    /**
     * The points value is a String, so its type carries no numeric range or format check.
     */
    public void request_FACE_member_points_create(String company_id, String store_id, String member_id, String points, String remark, MemberCallBackListener<BaseEntity> listener);

    public void requestURL_FACE_member_rules_get_list(String company_id, String store_id, MemberCallBackListener<MemberRulesGetListEntity>listener);
    /**
     * Takes id_from but, unlike the points and growth lists, no direction argument.
     */
    public void requestURL_FACE_member_deposit_order_list(String company_id, String store_id,String member_id,String id_from,MemberCallBackListener<MembeDepositOrderListEntity>listener);
    /**
     * Returns RequestSuccessBackEntity rather than BaseEntity; change_amount is a String with no
     * numeric check at the type level.
     */
    public void requestURL_FACEmember_deposit_order_create(String company_id, String store_id,String member_id, String change_amount, String reMark,MemberCallBackListener<RequestSuccessBackEntity> listener);
    /**
     * The second argument is spelled sotre_id; it sits in the store id position the other create
     * call uses.
     */
    public void requestURL_FACE_member_consume_order_create(String company_id, String sotre_id, String order_no, String member_id,String amount, String remark, String device_no, MemberCallBackListener<RequestSuccessBackEntity> listener);

    /**
     * Takes the same arguments as requestCustomerGktjDay; only the result entity differs, so the
     * two can be called with one set of values.
     */
    public void requestCustomerGktjHour(String companyId,String storeId,String begin_time,String end_time,String mobile,Map<String,String> stLange,MemberCallBackListener<CustomerGktjHourEntity> listener);
    public void requestCustomerGktjDay(String companyId, String storeId,String begin_time, String end_time, String mobile, Map<String,String> stLange, MemberCallBackListener<CustomerGktjDayEntity> listener);
    /**
     * pageIndex is an int here, while every other paged method takes it as a String.
     */
    public void requestCustomerKeliuRank(String companyId, String storeId, String begin_time, String end_time, String groupId, String sort_type,String mobile,int pageIndex,Map<String, String> stLang, MemberCallBackListener<CustomerGktjKeliuRankEntity> listener);
    /**
     * Takes the same arguments as requestCustomerKeliuRank minus the page index, plus a dateType
     * string before the listener.
     */
    public void requestCustomerfacepassengerflowstorerank(String companyId, String storeId, String begin_time, String end_time, String groupId, String sort_type, String mobile, Map<String, String> stLang, String dateType,MemberCallBackListener<CustomerPassengerStoreRankEntity> listener);
    /**
     * Takes only begin_time, no end time, so it addresses a single point rather than a range.
     */
    public void requestCustomerStoreWeather(String companyId,String storeId,String begin_time,MemberCallBackListener<CustomerWeatherEntity>listener);
    /**
     * One of two overloads returning FacereturnGetEntity; this one is keyed by customer_id alone.
     */
    public void requestFaceGet(String customer_id,MemberCallBackListener<FacereturnGetEntity> listener);

    /**
     * The long overload: scope, date range, group, area, mobile, type and page index before the
     * string map.
     */
    public void requestFaceGet(String companyId,String storeId, String start,String end,String groupId,String areaId, String mobile,String type, String pageIndex, Map<String, String> stLanguageId,MemberCallBackListener<FacereturnGetEntity> listener);
    public void requestFaceAccurate_passenger(String companyId,String storeId, String start,String end, String mobile, Map<String, String> stLanguageId, MemberCallBackListener<CustomerPhotoEntity> listener);
    /**
     * This and the three returnanalys calls below all answer with the generic MemeberBaseEntity,
     * so callers cannot tell their payloads apart by type.
     */
    public void requestFaceTradeanalys(String companyId,String storeId, String start,String end,String groupId,String areaId, String mobile, String type,MemberCallBackListener<MemeberBaseEntity> listener);
    public void requestFaceReturnanalys(String companyId,String storeId, String start,String end,String groupId,String areaId, String mobile, String type, String pageIndex,MemberCallBackListener<MemeberBaseEntity> listener);
    /**
     * Takes only company, store and date bounds, with no group, area or mobile filter.
     */
    public void requestReturnanalys(String companyId,String storeId, String start,String end,MemberCallBackListener<MemeberBaseEntity> listener);
    public void requestReturnanalysDetail(String companyId,String storeId, String start,String end,String groupId,String areaId, String mobile,MemberCallBackListener<MemeberBaseEntity> listener);

    /**
     * The final modifier on an interface parameter is not part of the method signature, so it
     * places no requirement on implementations.
     */
    public void requestFacePassengerflowOverview(String company_id, String store_id, String begin_time, String end_time, Map<String, String> mapLanguage, String dateType, final MemberCallBackListener<CustomerPassengerOverviewEntity> listener);
    public void requestFacePassengerflowOverviewJzkl(String companyId, String storeId, String begin_time, String end_time, Map<String, String> mapLanguage, String dateType, final MemberCallBackListener<CustomerJzklOverviewEntity> listener);
    public void requestfacePassengerflowDailyDistribute(String company_id, String store_id, String start_time,String end_time , Map<String, String> mapLanguage, String dateType, final MemberCallBackListener<CustomerPassengerDailyEntity> listener);
    public void requestfacePassengerflowHourlyDistribute(String company_id, String store_id, String start_time,String end_time , Map<String, String> mapLanguage, String dateType, final MemberCallBackListener<CustomerPassengerHourlyEntity> listener);
    public void requestfacePassengerflowstay(String company_id, String store_id, String start_time, String end_time, Map<String, String> mapLanguage, String dateType, MemberCallBackListener<CustomerPassengerflowStayEntity> listener);
    /**
     * area_id and group_id come after dateType here, whereas the aggs methods below place them
     * before the map.
     */
    public void requestfacePassengerflowcashiercvrlist(String company_id, String store_id, String start_time, String end_time, Map<String, String> mapLanguage, String dateType, String area_id, String group_id, MemberCallBackListener<CustomerCashierCvrListEntity> listener);

    /**
     * Takes group_id but no area_id, unlike the other three aggs calls.
     */
    public void request_aggs_passengerflowaggs_inversion_rate(String company_id, String store_id, String start_time, String end_time, String group_id, Map<String, String> mapLanguage, String dateType, MemberCallBackListener<PassengerInversionRateEntity> listener);
    public void request_aggs_passengerflowaggs_passenger_flow(String company_id, String store_id, String start_time, String end_time, String group_id, String area_id, Map<String, String> mapLanguage, String dateType, MemberCallBackListener<PassengerFlowEntity> listener);
    public void request_aggs_passengerflowaggs_passenger_stay(String company_id, String store_id, String start_time, String end_time, String group_id, String area_id, Map<String, String> mapLanguage, String dateType, MemberCallBackListener<PassengerStayEntity> listener);
    public void request_aggs_passengerflowaggs_passenger_stay_more_aggs(String company_id, String store_id, String start_time, String end_time, String group_id, String area_id, Map<String, String> mapLanguage, String dateType, MemberCallBackListener<PassengerStayMoreEntity> listener);

    /**
     * Shares its result type CustomerPhotoEntity with requestFaceAccurate_passenger, but adds
     * occur_date and drops mobile.
     */
    public void requestFaceCustomeranalysV3(String company_id, String store_id, String start_time, String end_time, String occur_date, Map<String, String> mapLanguage,MemberCallBackListener<CustomerPhotoEntity> listener);
    /**
     * Uses BaseIF as its callback, like the other three user-level calls.
     */
    public void requestFaceLikeUser(String companyId,String userId,BaseIF<FaceLikeEntity> f);
    /**
     * Keyed by userId alone, with no company or store id.
     */
    public void requestFaceCustomerBaishengUserDetail(String userId,MemberCallBackListener<CustomerBaishengUserDetailEntity> listener);
}
