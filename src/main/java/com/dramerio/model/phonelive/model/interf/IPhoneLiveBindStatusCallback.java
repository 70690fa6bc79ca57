/*
 * Callback for CPhoneLiveManager.requestPhoneBindStatus: the parsed response on success, a
 * VolleyEntity on failure.
 */
package com.dramerio.model.phonelive.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IPhoneLiveBindStatusCallback<T> {

    void onPhoneLiveBindStatusHTTPSuccess(T data);

    void onPhoneLiveBindStatusHTTPFailed(VolleyEntity volleyEntity);

}
