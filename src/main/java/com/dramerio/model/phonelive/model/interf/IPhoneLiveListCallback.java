/*
 * Callback for both requestPhoneList overloads: the parsed list on success, a VolleyEntity on
 * failure.
 */
package com.dramerio.model.phonelive.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IPhoneLiveListCallback<T> {

    void onPhoneLiveListHTTPSuccess(T data);

    void onPhoneLiveListHTTPFailed(VolleyEntity volleyEntity);

}
