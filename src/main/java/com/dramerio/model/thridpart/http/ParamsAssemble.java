/*
 * Builds the parameter sets for the POS calls. Each method puts a token and its call-specific
 * values into a new NameValueUtils, under the snake_case keys the request uses. Callers reach the
 * methods through one lazily created shared instance. That instance keeps no per-call state, so
 * every call returns its own parameter set.
 */
package com.dramerio.model.thridpart.http;

import com.dramerio.model.thridpart.http.base.NameValueUtils;

public class ParamsAssemble {

	private static ParamsAssemble instance;

	/**
	 * Synchronized so that two threads making the first call at the same time cannot each create
	 * their own instance.
	 */
	public static synchronized ParamsAssemble getInstance() {
		if (instance == null) {
			instance = new ParamsAssemble();
		}
		return instance;
	}

	// POS机绑定
	public NameValueUtils paramsPosBind(String token, String storeId, String cameraDeviceId, String channelId, String posDeviceId) {
		// NameValueUtils.put turns a null value into an empty string, so each key listed here is
		// always present in the result.
		NameValueUtils params = new NameValueUtils();
		params.put("token", token);
		params.put("store_id", storeId);
		params.put("camera_device_id", cameraDeviceId);
		params.put("channel_id", channelId);
		params.put("pos_device_id", posDeviceId);
		return params;
	}

	// POS机解绑
	public NameValueUtils paramsPosUnBind(String token,String id) {
		NameValueUtils params = new NameValueUtils();
		params.put("token", token);
		params.put("id", id);
		return params;
	}
	// 根据交易号查询交易记录
	public NameValueUtils paramsPosQueryTradeByNum(String token, String count, String page, String tradeNo) {
		NameValueUtils params = new NameValueUtils();
		params.put("token", token);
		params.put("count", count);
		params.put("page", page);
		params.put("trade_no", tradeNo);
		return params;
	}
	// 根据商家ID查询已经绑定POS机设备
	public NameValueUtils paramsPosQueryBindMachine(String token,String stores_id) {
		NameValueUtils params = new NameValueUtils();
		params.put("token", token);
		// The stores_id argument is sent under the key store_id.
		params.put("store_id", stores_id);
		return params;
	}
	// 根据商家查询所有POS机设备
	public NameValueUtils paramsPosQueryAllMachine(String token,String stores_id) {
		NameValueUtils params = new NameValueUtils();
		params.put("token", token);
		params.put("store_id", stores_id);
		return params;
	}
	// 根据时间查询交易数据
	public NameValueUtils paramsPosQueryTradeByTime(String token, String stores_id, String startTime, String endTime, String... deviceIds) {
		NameValueUtils params = new NameValueUtils();
		params.put("token", token);
		params.put("store_id", stores_id);
		params.put("start_time", startTime);
		params.put("end_time", endTime);
		// A String[] goes to the String... overload, which joins the ids with commas and skips
		// empty ones, e.g. "a", "b" gives "a,b". With no ids the value is "".
		params.put("device_ids", deviceIds);
		return params;
	}

	// 查询指定设备的交易记录
	public NameValueUtils paramsPosQueryTradeByCursor(String token, String stores_id, String cursor,String deviceIds) {
		NameValueUtils params = new NameValueUtils();
		params.put("token", token);
		params.put("store_id", stores_id);
		params.put("cursor", cursor);
		// Here deviceIds is a single String, so the plain put(String, String) overload is chosen
		// and the value is sent as given, not joined.
		params.put("device_ids", deviceIds);
		return params;
	}
}
