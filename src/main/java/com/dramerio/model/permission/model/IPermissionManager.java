/*
 * Declares the permission operations: three request methods fetch module, function and widget
 * lists through callbacks, and two query methods look up a function code or a widget bean.
 */
package com.dramerio.model.permission.model;

import com.dramerio.model.permission.db.bean.IWidgetList;
import com.dramerio.model.permission.model.interf.IModuleListCallback;
import com.dramerio.model.permission.model.interf.IUserFunctionCallback;
import com.dramerio.model.permission.model.interf.IUserWidgetCallback;

public interface IPermissionManager {
    public void requestModuleList(IModuleListCallback callback);

    public void requestUserFunction(IUserFunctionCallback<String[]> callback);

    public void requestUserWidget(IUserWidgetCallback callback);

    public void queryUserFunction(String code, IUserFunctionCallback<Boolean> callback);

    public void queryUserWidgetBean(String widgetId, IUserFunctionCallback<IWidgetList> callback);
}
