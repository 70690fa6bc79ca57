/*
 * Reports an edit request's outcome: the typed result on success, else a VolleyEntity error.
 */
package com.dramerio.model.storelive.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IStoreLiveEditCallback<T> {
	void onStoreLiveEditHTTPSuccess(T result);
	void onStoreLiveEditHTTPFailed(VolleyEntity error);
	
}
