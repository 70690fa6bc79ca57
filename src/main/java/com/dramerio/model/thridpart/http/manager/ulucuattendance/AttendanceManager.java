/*
 * Sends the attendance single sign-on request as a Gson-parsed GET through the shared Volley queue
 * and reports the result to a BaseIF listener.
 */
package com.dramerio.model.thridpart.http.manager.ulucuattendance;

import com.google.gson.reflect.TypeToken;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.ulucuattendance.entity.AttendanceGetSsoEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.GsonRequest;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public class AttendanceManager {

	private static AttendanceManager instance;
	/**
	 * Lazily creates one shared instance; synchronized so two threads cannot both see null and
	 * each build one.
	 */
	public static synchronized AttendanceManager getInstance() {
		if (instance == null) {
			instance = new AttendanceManager();
		}
		return instance;
	}

	/**
	 * 请求考勤应用的单点登录地址
	 */
	public void requestAttendanceSso(NameValueUtils utils, final BaseIF<AttendanceGetSsoEntity> listener) {
		// Only a reply with code "0" counts as success. Any other code, say "1001", reaches the
		// listener through onFailed with that code and msg, and a null reply reaches it as
		// onFailed(null). utils must be non-null, as its toString(false) is appended to the SSO
		// URL. With no listener every outcome is dropped.
		GsonRequest request = new HttpRequest<AttendanceGetSsoEntity>(new HttpRequest.RequestListener<AttendanceGetSsoEntity>() {

			@Override
			public void onRequestSuccess(AttendanceGetSsoEntity entity) {
				if (null != listener) {
					if (null != entity) {
						if ("0".equals(entity.getCode())) {
							listener.onSuccess(entity);
						}else{
							onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
						}
					}else{
						onRequestFailed(null);
					}
				}
			}

			@Override
			public void onRequestFailed(VolleyEntity entity) {

				if (null != listener) {
					listener.onFailed(entity);
				}
			}
		}).createGsonRequestByGet(AttendanceComm.builderUrlAttendanceSso()+ utils.toString(false), new TypeToken<AttendanceGetSsoEntity>() {});
		HttpManager.getInstance().getRequestQueue().add(request);
	}

}
