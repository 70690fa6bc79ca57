/*
 * Callback for a feedback request, delivering a FeedbackEntity on success or a VolleyEntity
 * describing the failure.
 */
package com.dramerio.model.user.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.user.http.bean.FeedbackEntity;

public interface IFeedbackCallback {
    public void onFeedbackSuccess(FeedbackEntity feedback);

    public void onFeedbackFailed(VolleyEntity volleyEntity);
}
