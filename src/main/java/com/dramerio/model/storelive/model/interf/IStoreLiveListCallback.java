/*
 * Reports the list request's outcome: the typed result on success, else a VolleyEntity error.
 */
package com.dramerio.model.storelive.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IStoreLiveListCallback<T> {
	void onStoreLiveListHTTPSuccess(T result);
	void onStoreLiveListHTTPFailed(VolleyEntity error);
	
}
