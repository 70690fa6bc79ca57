/*
 * Callback for CPhoneLiveManager.requestPhoneInfo: the parsed response on success, a VolleyEntity
 * on failure.
 */
package com.dramerio.model.phonelive.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IPhoneLivePhoneInfoCallback<T> {

    void onPhoneLivePhoneInfoHTTPSuccess(T data);

    void onPhoneLivePhoneInfoHTTPFailed(VolleyEntity volleyEntity);

}
