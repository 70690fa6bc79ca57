/*
 * Reports a share request's outcome: the typed result on success, else a VolleyEntity error.
 */
package com.dramerio.model.storelive.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IStoreLiveShareCallback<T> {
	void onStoreLiveShareHTTPSuccess(T result);
	void onStoreLiveShareHTTPFailed(VolleyEntity error);
	
}
