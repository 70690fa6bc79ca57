/*
 * Reports an add request: the typed result on success, else a VolleyEntity error.
 */
package com.dramerio.model.storelive.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IStoreLiveAddCallback<T> {
	void onStoreLiveAddHTTPSuccess(T result);
	void onStoreLiveAddHTTPFailed(VolleyEntity error);
	
}
