/*
 * Groups constants used as intent actions, parameter keys, sort values and activity request codes;
 * nested interface fields are implicitly public, static and final.
 */
package com.dramerio.model.membermanage.util;

public interface IntentAction {
    /**
     * Extends the shared ACTION interface, so its inherited actions are reachable through this
     * name along with the relogin action ActivityUtils launches.
     */
    interface ACTION extends com.dramerio.model.thridpart.utils.IntentAction.ACTION {
        // 会员重登录
        String LOGIN_ACTIVITE = "com.dramerio.view.activity.action.ReloginActivity";
    }

    /**
     * Some values appear under two names, such as STORE_IDS and KEY_STORE_IDS, LIMIT and limit,
     * KEY_BELONGSTORE and belongstore, so either name sends the same key.
     */
    interface KEY {
    	String COUNT= "count";
		String BIRTHDAY= "birthday";
		String BIRTHMONTH = "birthmonth";
		String KEY_BELONGSTORE = "belongstore";
		String KEY_TYPE = "type";
		String STORE_IDS = "store_ids";
		String STORE_ID = "store_id";
		String USER_ID = "user_id";
		String STATUS = "status";
		String CURSOR = "cursor";
		String KEY_END_DATE = "end_date";
		String KEY_END_TIME = "end_time";
		String KEY_STORE_IDS = "store_ids";
		String KEY_START_DATE = "start_date";
		String KEY_START_TIME = "start_time";
        String VIP_TIME = "viptime";
        String LIMIT = "limit";

        /** 会员管理 */
		String isvip = "isvip";
		String page = "page";
		String limit = "limit";
		String ORDER = "order";
		String SORT = "sort";
		String realname = "realname";
        String belongstore = "belongstore";
		String start_arrive_time = "start_arrive_time";
		String end_arrive_time = "end_arrive_time";
		String no_zero = "no_zero";
        // 裁剪照片的图片路径 KEY
        String KEY_CROP_PATH = "crop_path";
        // 裁剪照片的图片Uri KEY
        String KEY_CROP_URI = "crop_uri";
        // 区分是从哪个页面拍的照的类型 KEY
        String KEY_CROP_TYPE = "crop_type";

        String TRADE_IDS="trade_ids";
        String TAG_ID = "tag_id";
	}
	
	interface value {
       String CREATE = "create";
    }
	
	interface SORT {
		String commodity_title = "commodity_title";// 商品主题
		String commodity_count = "commodity_count";//店员推荐次数
		String joint_rate = "joint_rate";//成交率
		String return_rate = "return_rate";//退货率
		String total_account = "total_account";//总成交金额
		String conversion_rate = "conversion_rate";//销售转化率
		String trade_count = "trade_count";//成交次数
		String commodity_type_count = "commodity_type_count";//商品种类数
		/**
		 * The field name differs from its value, "count", which is the same text as KEY.COUNT.
		 */
		String commodity_number = "count";//商品数量
        String male ="male";//男
        String female = "female";//女
        String pct ="pct";//占比
        String first = "first";//首次推荐
        String firstplus = "firstplus";//累计首次推荐
        String asc ="asc";//升序
        String desc ="desc";//降序
        String all = "all";
	}

    interface CODE{
	    /**
	     * Codes 8, 9 and 10 differ from each other and from MemberComm's 1 and 2, so activity
	     * results can be told apart.
	     */
	    int USER_PHOTO = 0x08;//选择照片
	    int USER_CAMERA = 0x09;//拍摄
        int USER_CROPPER = 0x0A;//剪裁
    }
}
