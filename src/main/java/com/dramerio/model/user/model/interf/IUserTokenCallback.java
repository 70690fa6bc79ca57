/*
 * Callback for a token refresh; success always delivers a UserLinkToken, and no method uses the
 * type parameter T.
 */
package com.dramerio.model.user.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.user.http.bean.UserLinkToken;

public interface IUserTokenCallback<T> {
    public void onRefreshSuccess(UserLinkToken userLinkToken);

    public void onRefreshFailed(VolleyEntity volleyEntity);
}
