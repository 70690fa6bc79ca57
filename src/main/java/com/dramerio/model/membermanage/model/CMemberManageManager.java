package com.dramerio.model.membermanage.model;

import android.content.Context;

import com.dramerio.model.membermanage.bean.MemberBean;
import com.dramerio.model.membermanage.http.IMemberManageHttpDao;
import com.dramerio.model.membermanage.http.IMemeberManageHttpImpl;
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
import com.dramerio.model.thridpart.utils.PringLog;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;

import java.util.Map;

/**
 * Single entry point for the member-management screens. Every request method passes its arguments
 * straight to one HTTP data object and does no checking, defaulting or conversion of its own, so
 * parameter meaning and validation live behind IMemberManageHttpDao.
 */
public class CMemberManageManager {
	
	private static CMemberManageManager instance;
    /**
     * Private so that callers go through getInstance and share one manager, with one HTTP data
     * object and one set of stored IDs and token.
     */
    private CMemberManageManager(){
    	
    	
    }
    /**
     * Lazily creates the single shared manager. The lock is taken only while no instance exists,
     * and the second null check inside it stops two threads that both passed the outer check from
     * each creating one.
     */
    public static CMemberManageManager getInstance(){
		if(instance == null){
			synchronized (CMemberManageManager.class) {
				// Re-checked under the lock because another thread may have created the instance
				// while this one waited.
				if(instance == null)
    			instance = new CMemberManageManager();
			}
		}
		return instance;
    }
    
    public void init( Context mContext , String MemberManageKey ) {
    }
    

	/**
	 * Created once per manager, and since the manager is a singleton, every request in the app
	 * shares this one data object.
	 */
	private IMemberManageHttpDao mIMemberManageHttpDao = new IMemeberManageHttpImpl();
	
	/**
	 * These three IDs stay null until the matching setter runs, so their getters return null
	 * before that.
	 */
	private String mMessageJingZhunKeLiuID , mMessageRepeatCustomerID, mMessageShopID;      //消息ID
	/**
	 * Stores the class's package name, a dot and its simple name. For a nested class this skips
	 * the outer class name, so it differs from Class.getName(): for Inner declared in Outer in
	 * package a.b the result is "a.b.Inner", not "a.b.Outer$Inner".
	 */
	public void setmJingZhunKeLiuID( Class<?> mCLass ){
		// getPackage() can return null, for example for a class in the default package, and the
		// dereference then throws, so the class passed in must sit in a named package.
		mMessageJingZhunKeLiuID = mCLass.getPackage().getName() + "." + mCLass.getSimpleName() ;
		PringLog.print("dramerio", "messageID: " + mMessageJingZhunKeLiuID);
	}
	public String getmJingZhunKeLiuID( ){
		return  mMessageJingZhunKeLiuID ;
	}

	/**
	 * Builds the ID the same way as setmJingZhunKeLiuID, so the same nested-class and package
	 * rules apply.
	 */
	public void setmMessageRepeatCustomerID( Class<?> mCLass ){
		mMessageRepeatCustomerID = mCLass.getPackage().getName() + "." + mCLass.getSimpleName() ;
		PringLog.print("dramerio", "messageID: " + mMessageRepeatCustomerID);
	}
	public String getmMessageRepeatCustomerID( ){
		return  mMessageRepeatCustomerID ;
	}

	/**
	 * Builds the ID the same way as setmJingZhunKeLiuID, so the same nested-class and package
	 * rules apply.
	 */
	public void setmMessageShopID( Class<?> mCLass ){
		mMessageShopID = mCLass.getPackage().getName() + "." + mCLass.getSimpleName() ;
		PringLog.print("dramerio", "messageID: " + mMessageShopID);
	}
	public String getmMessageShopID( ){
		return  mMessageShopID ;
	}

	/**
	 * Held only in memory on the singleton. It is null until setUserToken runs and is not read by
	 * any request method in this class.
	 */
	private String mUserToken;

	public void setUserToken(String userToken) {
		mUserToken = userToken;
	}
	public String getUserToken() {
		return mUserToken;
	}
	
	/**
	 * 查询所有标签
	 */
	public void requestLabelALl(MemberCallBackListener<LabelAllEntity> requestListener){
		// Takes only a listener; no shop or user filter is sent from here.
		this.mIMemberManageHttpDao.requestAllLabel(requestListener);
	}
	
	/**
	 * 
	 * @param labelName
	 *            标签名称
	 */
	public void requestLabelAdd(String labelName, MemberCallBackListener<MemberLabelAddLabelEntity> requestListener) {
		// The data object takes the listener first and the label name second, the reverse of this
		// method's own order, so keep the order when editing the call.
		this.mIMemberManageHttpDao.requestLabelAdd(requestListener, labelName);
	}
	
	/**
	 * 
	 * @param labelName
	 *            标签名称
	 */
	public void requestLabelsAdd(String labelName, MemberCallBackListener<MemberLabelAddLabelEntity> requestListener) {
		// Same argument swap as requestLabelAdd: the listener goes before the label name.
		this.mIMemberManageHttpDao.requestLabelsAdd(requestListener, labelName);
	}
	
	/**
	 * 为用户增加标签
	 */
	public void requestUserLabelAdd(String userId, String labelIds, MemberCallBackListener<BaseEntity> requestListener){
		this.mIMemberManageHttpDao.requestUserLabelAdd(userId, labelIds, requestListener);
	}
	
	/**
	 * 会员列表
	 */
	public void requestMemeberList(String shopId, String start, String count, String search, String status, String province, String city, String area, String last_consume_time, String birthday_start, String birthday_end, String plan_birthday_start, String plan_birthday_end, String label, MemberCallBackListener<MemberListEntity> requestListener) {
		// Fourteen string filters are forwarded positionally, in the same order as declared. Two
		// adjacent String parameters swapped here would still compile, so check the order against
		// the data object when adding or moving one.
		this.mIMemberManageHttpDao.requestMemeberList(shopId, start, count, search, status, province, city, area, last_consume_time, birthday_start, birthday_end, plan_birthday_start, plan_birthday_end, label, requestListener);
	}

	/**
	 * 修改会员信息
	 */
	public void requestModifyMemberInfo(MemberBean params , MemberCallBackListener<BaseEntity> requestListener){
		this.mIMemberManageHttpDao.requestModifyMemberInfo(params, requestListener);
	}
	
	/**
	 * FACE_会员分明细年龄
	 * @param shopId
	 * @param type
	 * @param uids
	 * @param age
	 * @param sex
	 */
	public void requestReturnanalysDetail(String shopId, String type, String uids, String age, String sex ){
		// Fills htk and extra with null and goes through the seven-argument overload, which in
		// turn supplies no listener.
		requestReturnanalysDetail(shopId, type, uids, age, sex, null, null);
	}
	public void requestReturnanalysDetail(String shopId, String type, String uids, String age, String sex ,String htk, String extra){
		// Supplies a null listener, so callers of this overload and the shorter one get no result
		// object back through this class.
		requestReturnanalysDetail(shopId, type, uids, age, sex, htk, extra, null);
	}
	
	/**
	 * The only overload that passes a caller's listener. The two shorter ones both end here with
	 * null.
	 */
	public void requestReturnanalysDetail(String shopId, String type,
			String uids, String age, String sex, String htk, String extra,
			MemberCallBackListener<MemeberBaseEntity> requestListener) {
		this.mIMemberManageHttpDao.requestReturnanalysDetail(shopId, type, uids, age, sex, htk, extra, requestListener);
	}
	
	/**
	 * FACE_会员分析
	 * @param shopId
	 * @param type
	 * @param age
	 * @param sex
	 */
	public void requestReturnanalys(String shopId, String type, String age, String sex ){
		// Forwards with a null listener, so use the five-argument overload when the result is
		// needed.
		requestReturnanalys(shopId, type, age, sex, null);
	}
	
	public void requestReturnanalys(String shopId, String type, String age,
			String sex, MemberCallBackListener<MemeberBaseEntity> requestListener) {
		this.mIMemberManageHttpDao.requestReturnanalys(shopId, type, age, sex, requestListener);
	}
	
	/**
	 * 会员宝数据统计接口 (FACE_面板)
	 * @param shopId
	 * @param requestListener
	 */
	public void requestFaceGet(String shopId, String time_unit ,String start_hour ,String end_hour ,String question  ,String province , String city , String area , String extra , Map<String , String> mListMap , MemberCallBackListener<FacereturnGetEntity> requestListener){
		// mListMap is passed on as the same reference and is not copied here, so changing it after
		// the call may affect a request that has not yet been sent.
		this.mIMemberManageHttpDao.requestFaceGet(shopId, time_unit, start_hour, end_hour, question, province, city, area, extra, mListMap, requestListener);
	}

	/**
	 * Overload that sends only the shop ID, with none of the time, region or extra filters of the
	 * longer form.
	 */
	public void requestFaceGet(String shopId, MemberCallBackListener<FacereturnGetEntity> requestListener){
		this.mIMemberManageHttpDao.requestFaceGet(shopId, requestListener);
	}
	
	
	/**
	 * FACE_会员分析
	 * @param shopId
	 * @param type
	 * @param age
	 * @param requestListener
	 */
	public void requestFaceReturnanalys(String shopId, String type, String age, String itk , String start_hour , String end_hour , String province  , String city , String area , MemberCallBackListener<MemeberBaseEntity> requestListener) {
		this.mIMemberManageHttpDao.requestFaceReturnanalys(shopId, type, age, itk, start_hour, end_hour, province, city, area, requestListener);
	}
	
	/**
	 * Same filters as requestFaceReturnanalys except there is no type argument.
	 */
	public void requestFaceTradeanalys(String shopId, String age, String itk , String start_hour , String end_hour , String province  , String city , String area , MemberCallBackListener<MemeberBaseEntity> requestListener){
		this.mIMemberManageHttpDao.requestFaceTradeanalys(shopId, age, itk, start_hour, end_hour, province,city, area, requestListener);
	}
	
	
	/**
	 * 获取门店下的杂项内容
	 * @param rshoptype
	 * @param property
	 * @param source
	 * @param prolabel
	 */
	public void requestShopDetail(String rshoptype , String property , String source , String prolabel , String conflict, MemberCallBackListener<MemeberBaseEntity> requestListener){
		this.mIMemberManageHttpDao.requestShopDetail(rshoptype, property, source, prolabel , conflict, requestListener);
	}
	
	/**
	 * 添加会员的接口
	 * @param param
	 * @param shopid
	 * @param requestListener
	 */
	public void requestAddMemberInfo(Map<String, String> param , String shopid ,String reason ,MemberCallBackListener<MemeberBaseEntity> requestListener ){
		// The param map is forwarded by reference, as with the other map arguments in this class.
		this.mIMemberManageHttpDao.requestAddMemberInfo(param, shopid , reason, requestListener);
	}
	
	/**
	 * 查询对应的开户中的设备是否存在
	 * @param shopID
	 * @param gid : gid
	 * @param requestListener
	 */
	public void requestGetPlayDevice(String shopID , String gid , MemberCallBackListener<GetPlayDeviceEntity> requestListener ){
		this.mIMemberManageHttpDao.requestGetPlayDevice(shopID, gid, requestListener);
	}
	
	
	/**
	 * 顾客列表
	 * @param shopID
	 * @param start_hour
	 * @param end_hour
	 * @param time_unit
	 * @param province
	 * @param requestListener
	 */
	public void requestFaceCustomeranalysV3(String shopID ,String start_hour ,String end_hour ,String time_unit ,String province , Map<String , String> mListMap, MemberCallBackListener<CustomerPhotoEntity> requestListener ){
		// Shares the argument order and result type with requestFaceAccurate_passenger. Only the
		// data-object method chosen differs.
		this.mIMemberManageHttpDao.requestFaceCustomeranalysV3(shopID, start_hour, end_hour, time_unit, province, mListMap , requestListener);
	}
	
	/**
	 * 顾客精准接口
	 * @param shopID
	 * @param start_hour
	 * @param end_hour
	 * @param time_unit
	 * @param province
	 * @param requestListener
	 */
	public void requestFaceAccurate_passenger( String shopID ,String start_hour ,String end_hour ,String time_unit ,String province , Map<String , String> mListMap, MemberCallBackListener<CustomerPhotoEntity> requestListener ){
		this.mIMemberManageHttpDao.requestFaceAccurate_passenger(shopID, start_hour, end_hour, time_unit, province, mListMap, requestListener);
	}
	
	/**
	 * 客流统计（按天）
	 * @param shopID
	 * @param start_hour
	 * @param end_hour
	 * @param time_unit
	 * @param province
	 * @param requestListener
	 */
	public void requestCustomerGktjDay(String shopID ,String start_hour ,String end_hour ,String time_unit ,String province , Map<String , String> mListMap, MemberCallBackListener<CustomerGktjDayEntity> requestListener){
		// The day and hour forms take identical arguments in the same order, so the method name
		// alone selects the granularity.
		this.mIMemberManageHttpDao.requestCustomerGktjDay(shopID, start_hour, end_hour, time_unit, province, mListMap, requestListener);
	}
	
	/**
	 * 客流统计（按小时）
	 * @param shopID
	 * @param start_hour
	 * @param end_hour
	 * @param time_unit
	 * @param province
	 * @param requestListener
	 */
	public void requestCustomerGktjHour(String shopID ,String start_hour ,String end_hour ,String time_unit ,String province ,Map<String , String> mListMap, MemberCallBackListener<CustomerGktjHourEntity> requestListener){
		this.mIMemberManageHttpDao.requestCustomerGktjHour(shopID, start_hour, end_hour, time_unit, province, mListMap ,requestListener);
	}
	
	
	/**
	 * 客流排名
	 * @param shopID
	 * @param start_hour
	 * @param end_hour
	 * @param time_unit
	 * @param province
	 * @param customerType
	 * @param stayTime
	 * @param requestListener
	 */
	public void requestCustomerKeliuRank(String shopID , String start_hour , String end_hour , String time_unit, String province , String customerType , String stayTime , int top ,Map<String , String> mListMap, MemberCallBackListener<CustomerGktjKeliuRankEntity> requestListener) {
		// top is an int here, while requestCustomerfacepassengerflowstorerank and
		// requestfacePassengerflowcashiercvrlist take it as a String.
		this.mIMemberManageHttpDao.requestCustomerKeliuRank(shopID, start_hour, end_hour, time_unit, province, customerType, stayTime, top,mListMap,requestListener);
	}
	
	/**
	 * 门店天气
	 * @param shopID
	 * @param start_date
	 * @param end_date
	 * @param requestListener
	 */
	public void requestCustomerStoreWeather(String shopID , String start_date , String end_date ,MemberCallBackListener<CustomerWeatherEntity> requestListener){
		this.mIMemberManageHttpDao.requestCustomerStoreWeather(shopID, start_date, end_date, requestListener);
	}
	
	/**
	 * 查询用户详情
	 * @param shopID
	 * @param user_id
	 * @param province
	 * @param requestListener
	 */
	public void requestMemeberUserDetail(String shopID, String user_id, String province ,MemberCallBackListener<CustomerUserDetailEntity> requestListener ){
		this.mIMemberManageHttpDao.requestMemeberUserDetail(shopID, user_id, province, requestListener);
	}
	
	
	/**
	 * 会员成长记录
	 * @param shopID
	 * @param user_id
	 * @param start
	 * @param count
	 * @param requestListener
	 */
	public void requestMemeberGrowthList( String shopID, String user_id,String start,String count,MemberCallBackListener<MemberGrowthListEntity> requestListener){
		this.mIMemberManageHttpDao.requestMemeberGrowthList(shopID, user_id, start, count, requestListener);
	}
	
	/**
	 * 修改等级
	 * @param shopID
	 * @param user_id
	 * @param cid
	 * @param type
	 * @param requestListener
	 */
	public void requestMemberLevelUpdate( String shopID, String user_id , String cid , String type, MemberCallBackListener<BaseEntity> requestListener){
		this.mIMemberManageHttpDao.requestMemberLevelUpdate(shopID, user_id, cid, type,requestListener );
	}
	
	/**
	 *  获取会员积分记录
	 * @param shopID
	 * @param user_id
	 * @param start
	 * @param count
	 * @param requestListener
	 */
	public void requestMember_points_get_list( String shopID, String user_id,String start,String count ,MemberCallBackListener<MemberPointListEntity> requestListener){
		this.mIMemberManageHttpDao.requestMember_points_get_list(shopID, user_id, start, count, requestListener);
	}
	
	/**
	 * 创建积分
	 * @param shopID
	 * @param user_id
	 * @param item
	 * @param source
	 * @param remark
	 * @param requestListener
	 */
	public void request_FACE_member_points_create( String shopID, String user_id , String item , String source ,String remark, MemberCallBackListener<BaseEntity> requestListener){
		this.mIMemberManageHttpDao.request_FACE_member_points_create(shopID, user_id, item, source, remark, requestListener);
	}
	
	/**
	 * 获取会员消费记录
	 * @param shopID
	 * @param user_id
	 * @param start
	 * @param count
	 * @param requestListener
	 */
	public void request_FACE_member_consume_order_list( String shopID, String user_id , String start , String count, MemberCallBackListener<MemberConsumeOrderListEntity> requestListener){
		this.mIMemberManageHttpDao.request_FACE_member_consume_order_list(shopID, user_id, start, count, requestListener);
	}
	
	/**
	 * 增加消费记录
	 * @param shopID
	 * @param user_id
	 * @param order_number
	 * @param consume_date
	 * @param category
	 * @param total
	 * @param tag
	 * @param requestListener
	 */
	public void requestURL_FACE_member_consume_order_create( String shopID, String user_id , String order_number , String consume_date , String category , String total , String tag , MemberCallBackListener<RequestSuccessBackEntity> requestListener){
		this.mIMemberManageHttpDao.requestURL_FACE_member_consume_order_create(shopID, user_id, order_number, consume_date, category, total, tag, requestListener);
	}
	
	/**
	 * 增加会员储值记录
	 * @param shopID
	 * @param user_id
	 * @param create_time
	 * @param total
	 * @param tag
	 * @param requestListener
	 */
	public void requestURL_FACEmember_deposit_order_create( String shopID, String user_id , String create_time , String total , String tag ,MemberCallBackListener<RequestSuccessBackEntity> requestListener){
		this.mIMemberManageHttpDao.requestURL_FACEmember_deposit_order_create(shopID, user_id, create_time, total, tag, requestListener);
	}
	
	/**
	 * 获取会员储值记录
	 * @param shopID
	 * @param user_id
	 * @param start
	 * @param count
	 * @param requestListener
	 */
	public void requestURL_FACE_member_deposit_order_list( String shopID, String user_id , String start , String count ,MemberCallBackListener<MembeDepositOrderListEntity> requestListener){
		this.mIMemberManageHttpDao.requestURL_FACE_member_deposit_order_list(shopID, user_id, start, count, requestListener);
	}
	
	/**
	 * 获取规则
	 * @param shopID
	 * @param id
	 * @param requestListener
	 */
	public void requestURL_FACE_member_rules_get_list( String shopID, String id ,MemberCallBackListener<MemberRulesGetListEntity> requestListener){
		this.mIMemberManageHttpDao.requestURL_FACE_member_rules_get_list(shopID, id, requestListener);
	}
	
	
	
	/**
	 * 客流统计
	 * @param shopID
	 * @param start_hour
	 * @param end_hour
	 * @param province
	 * @param requestListener
	 */
	public void requestFacePassengerflowOverview(String shopID, String start_hour,String end_hour,String time_unit,Map<String , String> mListMap,String province ,MemberCallBackListener<CustomerPassengerOverviewEntity> requestListener ){
		// In this group of passenger-flow methods mListMap comes before province, the reverse of
		// requestCustomerGktjDay and its neighbours, where province precedes the map.
		this.mIMemberManageHttpDao.requestFacePassengerflowOverview(shopID, start_hour, end_hour, time_unit,mListMap,province, requestListener);
	}
	
	public void requestFacePassengerflowOverviewJzkl( String shopID , String start_hour , String end_hour, String time_unit,Map<String , String> mListMap,String province , MemberCallBackListener<CustomerJzklOverviewEntity> requestListener){
		// Same arguments and order as requestFacePassengerflowOverview, but the result is parsed
		// into CustomerJzklOverviewEntity.
		this.mIMemberManageHttpDao.requestFacePassengerflowOverviewJzkl(shopID, start_hour, end_hour, time_unit,mListMap, province, requestListener);
	}
	
	/**
	 * 客流量曲线按日
	 * @param shopID
	 * @param start_hour
	 * @param province
	 * @param requestListener
	 */
	public void requestfacePassengerflowDailyDistribute( String shopID, String start_hour,String end_hour ,String time_unit ,Map<String , String> mListMap,String province ,MemberCallBackListener<CustomerPassengerDailyEntity> requestListener ){
		this.mIMemberManageHttpDao.requestfacePassengerflowDailyDistribute(shopID, start_hour, end_hour, time_unit,mListMap,province, requestListener);
	}
	
	/**
	 * 客流量曲线按时
	 * @param shopID
	 * @param start_hour
	 * @param province
	 * @param requestListener
	 */
	public void requestfacePassengerflowHourlyDistribute( String shopID, String start_hour , String end_hour ,String time_unit ,Map<String , String> mListMap, String province ,MemberCallBackListener<CustomerPassengerHourlyEntity> requestListener ){
		
		this.mIMemberManageHttpDao.requestfacePassengerflowHourlyDistribute(shopID, start_hour, end_hour,time_unit, mListMap, province, requestListener);
	}
	
	/**
	 *  客流驻留时长
	 * @param shopID
	 * @param start_hour
	 * @param end_hour
	 * @param time_unit
	 * @param mListMap
	 * @param province
	 * @param requestListener
	 */
	public void requestfacePassengerflowstay( String shopID,String start_hour,String end_hour,String time_unit,Map<String , String> mListMap,String province, MemberCallBackListener<CustomerPassengerflowStayEntity> requestListener){
		this.mIMemberManageHttpDao.requestfacePassengerflowstay(shopID, start_hour, end_hour, time_unit, mListMap, province, requestListener);
	}
	
	/**
	 * 门店客流量排行
	 * 
	 * @param shopID
	 * @param start_hour
	 * @param end_hour
	 * @param time_unit
	 * @param province
	 * @param entity
	 * @param top
	 * @param mListMap
	 * @param interval
	 * @param requestListener
	 */
	public void requestCustomerfacepassengerflowstorerank( String shopID,String start_hour , String end_hour , String time_unit,String province , String entity,String top, Map<String , String> mListMap ,String interval ,MemberCallBackListener<CustomerPassengerStoreRankEntity> requestListener){
		// Here province comes before entity and top, and mListMap sits between top and interval.
		// Every argument except the map and the listener is a String, so a misplaced argument
		// compiles without error.
		this.mIMemberManageHttpDao.requestCustomerfacepassengerflowstorerank(shopID, start_hour, end_hour, time_unit, province, entity, top, mListMap, interval, requestListener);
	}
	
	/**
	 * 收银员接待数
	 * @param shopID
	 * @param start_hour
	 * @param end_hour
	 * @param time_unit
	 * @param mListMap
	 * @param province
	 * @param keyword
	 * @param top
	 * @param requestListener
	 */
	public void requestfacePassengerflowcashiercvrlist(String shopID,String start_hour,String end_hour,String time_unit,Map<String , String> mListMap,String province ,String keyword,String top,MemberCallBackListener<CustomerCashierCvrListEntity> requestListener){
		// keyword and top follow province, after the map.
		this.mIMemberManageHttpDao.requestfacePassengerflowcashiercvrlist(shopID,start_hour,end_hour,time_unit,mListMap,province,keyword,top,requestListener);
	}
	
	/**
	 * 回头客概览
	 * @param shopID
	 * @param start_hour
	 * @param end_hour
	 * @param time_unit
	 * @param province
	 * @param requestListener
	 */
	public void requestFaceReturncustomerOverview(String shopID,String start_hour,String end_hour,String time_unit,String province ,MemberCallBackListener<ReturnCustomerInfoEntity> requestListener){
		// The return-customer overview, loyalty, analyse, stay and age methods take the same five
		// strings in the same order and differ only in the data-object method and the result
		// entity.
		this.mIMemberManageHttpDao.requestFaceReturncustomerOverview(shopID,start_hour,end_hour,time_unit,province ,requestListener);
	}
	
	/**
	 * 回头客忠诚度
	 * @param shopID
	 * @param start_hour
	 * @param end_hour
	 * @param time_unit
	 * @param province
	 * @param requestListener
	 */
	public void requestFaceReturncustomerLoyalty(String shopID,String start_hour,String end_hour,String time_unit,String province,MemberCallBackListener<ReturnCustomerLloyaltyEntity> requestListener){
		this.mIMemberManageHttpDao.requestFaceReturncustomerLoyalty(shopID,start_hour,end_hour,time_unit,province ,requestListener);
	}
	
	/**
	 * 回头客分析
	 * @param shopID
	 * @param start_hour
	 * @param end_hour
	 * @param time_unit
	 * @param province
	 * @param requestListener
	 */
	public void requestFaceReturncustomerAnalyse(String shopID,String start_hour,String end_hour,String time_unit,String province,MemberCallBackListener<ReturnCustomerAnalyseEntity> requestListener){
		this.mIMemberManageHttpDao.requestFaceReturncustomerAnalyse(shopID,start_hour,end_hour,time_unit,province ,requestListener);
	}
	
	/**
	 * 回头客驻留时长
	 * @param shopID
	 * @param start_hour
	 * @param end_hour
	 * @param time_unit
	 * @param province
	 * @param requestListener
	 */
	public void requestFaceReturncustomerStay(String shopID,String start_hour,String end_hour,String time_unit,String province,MemberCallBackListener<ReturnCustomerStayTimeEntity> requestListener){
		this.mIMemberManageHttpDao.requestFaceReturncustomerStay(shopID,start_hour,end_hour,time_unit,province ,requestListener);
	}
	
	/**
	 * 回头客年龄比例
	 * @param shopID
	 * @param start_hour
	 * @param end_hour
	 * @param time_unit
	 * @param province
	 * @param requestListener
	 */
	public void requestFaceReturncustomerAgeDetail(String shopID,String start_hour,String end_hour,String time_unit,String province,MemberCallBackListener<ReturncustomerAgeDetailEntity> requestListener){
		this.mIMemberManageHttpDao.requestFaceReturncustomerAgeDetail(shopID,start_hour,end_hour,time_unit,province ,requestListener);
	}
	
	/**
	 * 回头客回头率
	 * @param shopID
	 * @param start_hour
	 * @param end_hour
	 * @param time_unit
	 * @param province
	 * @param count
	 * @param start
	 * @param searchKey
	 * @param requestListener
	 */
	public void requestFaceReturncustomerHtkDetail(String shopID,String start_hour,String end_hour,String time_unit,String province , String count , String start , String searchKey , String order ,MemberCallBackListener<ReturnCustomerHtkDetailEntity> requestListener ){
		// The paging arguments come as count before start, the reverse of the start, count order
		// used by the member list, growth, points, consume and deposit methods.
		this.mIMemberManageHttpDao.requestFaceReturncustomerHtkDetail(shopID, start_hour, end_hour, time_unit, province, count, start, searchKey, order,requestListener);
	}
	
	/**
	 * 回头客性别比例
	 * @param shopID
	 * @param start_hour
	 * @param end_hour
	 * @param time_unit
	 * @param province
	 * @param count
	 * @param start
	 * @param searchKey
	 * @param requestListener
	 */
	public void requestFaceReturncustomerSexDetail(String shopID,String start_hour,String end_hour,String time_unit,String province , String count , String start , String searchKey, String order ,MemberCallBackListener<ReturnCustomerSexDetailEntity> requestListener ){
		// Uses the same count-then-start order as requestFaceReturncustomerHtkDetail.
		this.mIMemberManageHttpDao.requestFaceReturncustomerSexDetail(shopID, start_hour, end_hour, time_unit, province, count, start, searchKey, order,requestListener);
	}
	
	/**
	 * 会员详情
	 * @param user_id
	 * @param requestListener
	 */
	public void requestFaceCustomerBaishengUserDetail(String user_id,MemberCallBackListener<CustomerBaishengUserDetailEntity> requestListener){
		// Takes only a user ID, with no shop ID, unlike requestMemeberUserDetail.
		this.mIMemberManageHttpDao.requestFaceCustomerBaishengUserDetail(user_id,requestListener);
	}
	
	/**
	 * 更新导购员
	 * @param shopId
	 * @param userId
	 * @param daogou
	 * @param bif
	 */
	public void requestUpdateDaogouer(String shopId , String userId ,String daogou , BaseIF<BaseEntity> bif) {
		// Uses the BaseIF callback type rather than MemberCallBackListener, as do
		// requestFaceLikeUser, requestMergeUser and requestMemberSales.
		this.mIMemberManageHttpDao.requestUpdateDaogouer(shopId, userId, daogou, bif);
	}
	
	/**
	 * 疑似会员
	 * @param shop_id
	 * @param user_id
	 * @param bif
	 */
	public void requestFaceLikeUser( String shop_id , String user_id , BaseIF<FaceLikeEntity> bif) {
		this.mIMemberManageHttpDao.requestFaceLikeUser(shop_id, user_id, bif);
	}
	
	/**
	 * 会员合并
	 * @param shopId
	 * @param userId
	 * @param userId2
	 * @param bif
	 */
	public void requestMergeUser( String shopId,String userId,String userId2,BaseIF<BaseEntity> bif) {
		// Both user IDs are forwarded in the order given. Nothing here checks that they differ.
		this.mIMemberManageHttpDao.requestMergeUser(shopId, userId, userId2, bif);
	}
	
	/**
	 * 规则列表
	 * @param shopId
	 * @param userId
	 * @param bif
	 */
	public void requestMemberSales( String shopId , String userId ,BaseIF<MemberSaleEntity> bif) {
		this.mIMemberManageHttpDao.requestMemberSales(shopId, userId, bif);
	}
	
	/**
	 * 客流概览
	 * @param shop_id
	 * @param start
	 * @param end
	 * @param time_unit
	 * @param custom_type
	 * @param stay_time
	 * @param mListMap
	 * @param interval
	 * @param requestListener
	 */
	public void request_aggs_passengerflowaggs_passenger_flow(String shop_id,String start,String end,String time_unit,String custom_type, String stay_time,Map<String , String> mListMap,String interval ,MemberCallBackListener<PassengerFlowEntity> requestListener ) {
		this.mIMemberManageHttpDao.request_aggs_passengerflowaggs_passenger_flow(shop_id, start, end, time_unit, custom_type, stay_time, mListMap, interval, requestListener);
	}
	
	/**
	 * 回头率
	 * @param shop_id
	 * @param start
	 * @param end
	 * @param custom_type
	 * @param stay_time
	 * @param province
	 * @param requestListener
	 */
	public void request_aggs_passengerflowaggs_inversion_rate(String shop_id,String start,String end,String custom_type, String stay_time ,Map<String , String> mListMap, String province ,MemberCallBackListener<PassengerInversionRateEntity> requestListener) {
		// Unlike the other aggs methods, this one has no time_unit argument.
		this.mIMemberManageHttpDao.request_aggs_passengerflowaggs_inversion_rate(shop_id, start, end, custom_type, stay_time, mListMap, province, requestListener);
	}
	
	/**
	 * 客流驻留时长
	 * @param shop_id
	 * @param start
	 * @param end
	 * @param time_unit
	 * @param custom_type
	 * @param mListMap
	 * @param province
	 * @param requestListener
	 */
	public void request_aggs_passengerflowaggs_passenger_stay(String shop_id,String start,String end,String time_unit,String custom_type, String stay_time ,Map<String , String> mListMap, String province , MemberCallBackListener<PassengerStayEntity> requestListener) {
		// stay_time is forwarded although the doc comment above does not list it. It comes after
		// custom_type, and province follows the map.
		this.mIMemberManageHttpDao.request_aggs_passengerflowaggs_passenger_stay(shop_id, start, end, time_unit, custom_type, stay_time, mListMap, province, requestListener);
	}
	
	/**
	 * 客流时长分析
	 * @param shop_id
	 * @param start
	 * @param end
	 * @param time_unit
	 * @param custom_type
	 * @param mListMap
	 * @param province
	 * @param requestListener
	 */
	public void request_aggs_passengerflowaggs_passenger_stay_more_aggs(String shop_id,String start,String end,String time_unit,String custom_type, String stay_time ,Map<String , String> mListMap,String province, MemberCallBackListener<PassengerStayMoreEntity> requestListener) {
		// Same argument order as request_aggs_passengerflowaggs_passenger_stay. Only the result
		// entity differs.
		this.mIMemberManageHttpDao.request_aggs_passengerflowaggs_passenger_stay_more_aggs(shop_id, start, end, time_unit, custom_type, stay_time, mListMap, province, requestListener);
	}
	
	/**
	 * 全面屏布局类型
	 */
	public void request_aggs_face_template_list(MemberCallBackListener<FaceTemplateEntity> requestListener) {
		// Needs no shop or user arguments; only the listener is sent.
		this.mIMemberManageHttpDao.request_aggs_face_template_list(requestListener);
	}

	
	
}
