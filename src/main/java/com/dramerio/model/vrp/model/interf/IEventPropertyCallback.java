/*
 * Two-way callback that delivers a typed HTTP result, or the VolleyEntity describing a failure.
 */
package com.dramerio.model.vrp.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

/**
 * 获取属性列表回调
 */
public interface IEventPropertyCallback<T> {
	void onEventPropertyHTTPSuccess(T t);
	void onEventPropertyHTTPFailed(VolleyEntity oEntity);
}
