/*
 * Callback for a feedback list request: success delivers a list of IUserFeedBack entries, and
 * failure delivers a VolleyEntity.
 */
package com.dramerio.model.user.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.user.db.bean.IUserFeedBack;

import java.util.List;

public interface IFeedbackListCallback {
    public void onFeedbackListSuccess(List<IUserFeedBack> list);

    public void onFeedbackListFailed(VolleyEntity volleyEntity);
}
