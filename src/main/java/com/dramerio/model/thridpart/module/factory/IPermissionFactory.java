/*
 * Declares asynchronous permission lookups whose answers come back through callbacks, not return
 * values. Checks deliver a Boolean, and queries deliver a list of CWidgetList or a
 * ModuleOrderBean.
 */
package com.dramerio.model.thridpart.module.factory;

import com.dramerio.model.permission.db.bean.CWidgetList;
import com.dramerio.model.permission.db.bean.ModuleOrderBean;
import com.dramerio.model.thridpart.volley.BaseIF;

import java.util.ArrayList;

public interface IPermissionFactory {

    void checkUserFunction(String function_id, IPermissionCallback<Boolean> call);
    void checkUserWidget(String widgetCode, IPermissionCallback<Boolean> call);
    /**
     * Adds a storeId to the two-argument widget check, so the same widget can be checked for a
     * single store.
     */
    void checkUserWidget(String widgetId, String storeId, IPermissionCallback<Boolean> call);
    void queryAllUserWidget(BaseIF<ArrayList<CWidgetList>> call);
    public void queryWidgetByWidgetId(String widgetId, BaseIF<ModuleOrderBean> call);

}
