/*
 * Callback for a user-widget HTTP request: success delivers the widget list, failure delivers the
 * Volley error entity.
 */
package com.dramerio.model.permission.model.interf;

import com.dramerio.model.permission.db.bean.IWidgetList;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.List;

public interface IUserWidgetCallback {

    public void onUserWidgetHTTPSuccess(List<IWidgetList> list);

    public void onUserWidgetHTTPFailed(VolleyEntity error);

}
