/*
 * Callback for CPhoneLiveManager.requestPhoneCreateSN: the parsed response on success, a
 * VolleyEntity on failure.
 */
package com.dramerio.model.phonelive.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IPhoneLiveCreateSNCallback<T> {

    void onPhoneLiveCreateSNHTTPSuccess(T data);

    void onPhoneLiveCreateSNHTTPFailed(VolleyEntity volleyEntity);

}
