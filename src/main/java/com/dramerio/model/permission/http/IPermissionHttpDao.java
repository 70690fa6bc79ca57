/*
 * Declares the permission and home-sort requests. Each method starts an asynchronous call and
 * reports its result through an OnRequestListener typed to the response entity. cancelRequestCode,
 * which the implementation overrides alongside these methods, is not declared here and so comes
 * from BaseRequestDao.
 */
package com.dramerio.model.permission.http;

import com.dramerio.model.permission.http.bean.FunctionListEntity;
import com.dramerio.model.permission.http.bean.ModuleListEntity;
import com.dramerio.model.permission.http.bean.ModuleOrderListEntity;
import com.dramerio.model.permission.http.bean.SortJsonEntity;
import com.dramerio.model.permission.http.bean.SortSettingEntity;
import com.dramerio.model.permission.http.bean.WidgetListEntity;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseRequestDao;
import com.dramerio.model.thridpart.volley.OnRequestListener;

import java.util.HashMap;

public interface IPermissionHttpDao extends BaseRequestDao {

    public void requestAllModule(OnRequestListener<ModuleListEntity> callback);

    public void requestUserFunction(OnRequestListener<FunctionListEntity> callback);

    public void requestUserWidget(OnRequestListener<WidgetListEntity> callback);

    public void requestAllModuleOrder(OnRequestListener<ModuleOrderListEntity> callback);

    public void getHomeSettingSort(OnRequestListener<SortSettingEntity> callback);

    /**
     * The map is passed to the URL builder for this request, not sent as a body.
     */
    public void getHomeSettingSortType(HashMap map, OnRequestListener<SortJsonEntity> callback);

    /**
     * The map is sent with the POST that saves the home sort setting.
     */
    public void setHomeSettingSort(HashMap map, OnRequestListener<BaseEntity> callback);
}
