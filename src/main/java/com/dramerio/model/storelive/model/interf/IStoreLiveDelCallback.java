/*
 * Reports a delete request: the typed result on success, else a VolleyEntity error.
 */
package com.dramerio.model.storelive.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IStoreLiveDelCallback<T> {
	void onStoreLiveDelHTTPSuccess(T result);
	void onStoreLiveDelHTTPFailed(VolleyEntity error);
	
}
