/*
 * Process-wide entry point for permission data that combines a network helper and a local database
 * helper. Each request method fetches a list from the server. On success it overwrites the
 * matching cached table; on failure it drops that table; in both cases it then forwards the
 * outcome to the caller's callback. Query and check methods read only the local cache. Every
 * database-touching method first calls resetPermissionDatabase, so the database can be rebuilt
 * lazily. The network helper is created only in init, so the request and home-setting methods
 * depend on init having run.
 */
package com.dramerio.model.permission.model;

import android.content.Context;

import com.frame.lib.log.L;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.permission.db.bean.CWidgetList;
import com.dramerio.model.permission.db.bean.IModuleList;
import com.dramerio.model.permission.db.bean.IWidgetList;
import com.dramerio.model.permission.db.bean.ModuleOrderBean;
import com.dramerio.model.permission.http.bean.ModuleOrderListEntity;
import com.dramerio.model.permission.http.bean.SortJsonEntity;
import com.dramerio.model.permission.http.bean.SortSettingEntity;
import com.dramerio.model.permission.model.interf.IModuleListCallback;
import com.dramerio.model.permission.model.interf.IUserFunctionCallback;
import com.dramerio.model.permission.model.interf.IUserWidgetCallback;
import com.dramerio.model.thridpart.module.factory.IPermissionCallback;
import com.dramerio.model.thridpart.module.factory.IPermissionFactory;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.Constant;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.OnRequestListener;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CPermissionManager implements IPermissionManager, IPermissionFactory {

    /**
     * Lazily created by getInstance; holds the helpers that init replaces.
     */
    private static CPermissionManager instance;
    private CPermissionNetwork mPermissionNetwork;
    private CPermissionDatabase mPermissionDatabase;

    private CPermissionManager() {
    }

    /**
     * Creating the instance does not call init, so both helpers stay null until init runs.
     */
    public static CPermissionManager getInstance() {
        if (null == instance) {
            instance = new CPermissionManager();
        }
        return instance;
    }

    /**
     * Each call builds fresh helpers; beanId becomes the SQLite database name, which ties the
     * cache to that id.
     */
    public void init(Context context, String beanId) {
        mPermissionNetwork = new CPermissionNetwork();
        mPermissionDatabase = new CPermissionDatabase(context, beanId);
    }

    @Override
    public void requestModuleList(final IModuleListCallback callback) {
        // Ensures the database exists before the response callback writes to it.
        // mPermissionNetwork is not rebuilt here and must already be set by init.
        resetPermissionDatabase();
        mPermissionNetwork.requestModuleList(new IModuleListCallback() {
            @Override
            public void onModuleListHTTPSuccess(List<IModuleList> list) {
                mPermissionDatabase.replaceModuleList(list);
                if (null != callback) {
                    callback.onModuleListHTTPSuccess(list);
                }
            }

            @Override
            public void onModuleListHTTPFailed(VolleyEntity error) {
                // A failed refresh removes the cached module table instead of leaving old rows
                // behind, so later reads find no module data.
                mPermissionDatabase.deleteTable("all_module_v1");
                if (null != callback) {
                    callback.onModuleListHTTPFailed(error);
                }
            }
        });
    }

    @Override
    public void requestUserFunction(final IUserFunctionCallback<String[]> callback) {
        resetPermissionDatabase();
        mPermissionNetwork.requestFunctionList(new IUserFunctionCallback<String[]>() {
            @Override
            public void onUserFunctionHTTPSuccess(String[] datas) {
                mPermissionDatabase.replaceFunctionList(datas);
                if (null != callback) {
                    callback.onUserFunctionHTTPSuccess(datas);
                }
            }

            @Override
            public void onUserFunctionHTTPFailed(VolleyEntity error) {
                mPermissionDatabase.deleteTable("user_function_v1");
                if (null != callback) {
                    callback.onUserFunctionHTTPFailed(error);
                }
            }
        });
    }

    @Override
    public void requestUserWidget(final IUserWidgetCallback callback) {
        resetPermissionDatabase();
        mPermissionNetwork.requestWidgetList(new IUserWidgetCallback() {
            @Override
            public void onUserWidgetHTTPSuccess(List<IWidgetList> datas) {
                mPermissionDatabase.replaceWidgetList(datas);
                if (null != callback) {
                    callback.onUserWidgetHTTPSuccess(datas);
                }
            }

            @Override
            public void onUserWidgetHTTPFailed(VolleyEntity error) {
                mPermissionDatabase.deleteTable("user_widget_v1");
                if (null != callback) {
                    callback.onUserWidgetHTTPFailed(error);
                }
            }
        });
    }

    @Override
    public void queryUserFunction(String code, IUserFunctionCallback<Boolean> callback) {
        resetPermissionDatabase();
        mPermissionDatabase.queryUserFunction(code, callback);
    }

    @Override
    public void queryUserWidgetBean(String widgetId, IUserFunctionCallback<IWidgetList> callback) {
        resetPermissionDatabase();
        mPermissionDatabase.queryUserWidgetBean(widgetId, callback);
    }

    /**
     * Adapts the local lookup to IPermissionCallback. The failure branch is empty, so the caller
     * is notified only when a result is returned.
     */
    @Override
    public void checkUserFunction(String func, final IPermissionCallback<Boolean> callback) {
        resetPermissionDatabase();
        mPermissionDatabase.queryUserFunction(func, new IUserFunctionCallback<Boolean>() {
            @Override
            public void onUserFunctionHTTPSuccess(Boolean flag) {
                if (null != callback) {
                    callback.onPermissionResult(flag);
                }
            }

            @Override
            public void onUserFunctionHTTPFailed(VolleyEntity error) {
            }
        });
    }

    @Override
    public void checkUserWidget(String widget, final IPermissionCallback<Boolean> callback) {
        resetPermissionDatabase();
        mPermissionDatabase.queryUserWidget(widget, new IUserFunctionCallback<Boolean>() {
            @Override
            public void onUserFunctionHTTPSuccess(Boolean flag) {
                if (null != callback) {
                    callback.onPermissionResult(flag);
                }
            }

            @Override
            public void onUserFunctionHTTPFailed(VolleyEntity error) {
            }
        });
    }

    /**
     * widgetId is ignored; the lookup uses widgetType alone as the widget key.
     */
    @Override
    public void checkUserWidget(String widgetType, String widgetId, IPermissionCallback<Boolean> callback) {
        checkUserWidget(widgetType, callback);
    }

    @Override
    public void queryAllUserWidget(BaseIF<ArrayList<CWidgetList>> callback) {
        resetPermissionDatabase();
        mPermissionDatabase.queryAllUserWidget(callback);
    }

    public void requestAllModuleOrder(final OnRequestListener<ModuleOrderListEntity> callback) {
        resetPermissionDatabase();
        mPermissionNetwork.requestAllModuleOrder(new OnRequestListener<ModuleOrderListEntity>() {
            @Override
            public void onRequestSuccess(int w, ModuleOrderListEntity entity) {
                // Flattens the grouped response into one list, copying each group's
                // widget_type_id, type_name and sort onto its detail beans. Example: a group with
                // widget_type_id "A" and sort 2 holding beans x and y adds x and y, both carrying
                // "A" and 2. Groups with null or empty detail add nothing.
                ArrayList<ModuleOrderBean> mList = new ArrayList<>();
                if(entity!=null && entity.data!=null){
                    for(ModuleOrderListEntity.ModuleItem item : entity.data){
                        if(item.detail!=null && item.detail.size()>0){
                            for(ModuleOrderBean bean:item.detail){
                                bean.widget_type_id = item.widget_type_id;
                                bean.type_name = item.type_name;
                                bean.sort = item.sort;
                            }
                            mList.addAll(item.detail);
                        }
                    }
                }
                // The table is replaced even when the list is empty (null entity or null data).
                // The caller then receives the original entity, whose detail beans now carry the
                // copied group fields.
                mPermissionDatabase.replaceAllModuleOrder(mList);
                if(callback!=null){
                    callback.onRequestSuccess(w,entity);
                }
            }

            @Override
            public void onRequestFailed(int w, VolleyEntity error) {
                // On failure the cached order table is dropped and the caller sees the raw request
                // error.
                mPermissionDatabase.deleteTable("user_all_module_order_v6");
                if (null != callback) {
                    callback.onRequestFailed(w, error);
                }
            }
        });
    }
    public void queryAllModuleOrder(BaseIF<ArrayList<ModuleOrderBean>> callback){
        resetPermissionDatabase();
        mPermissionDatabase.queryAllModuleOrder(callback);
    }

    @Override
    public void queryWidgetByWidgetId(String widgetId, BaseIF<ModuleOrderBean> callback) {
        resetPermissionDatabase();
        mPermissionDatabase.queryWidgetByWidgetId(widgetId,callback);
    }

    // Recreates the database for the current login user when init() has not set it up
    public void resetPermissionDatabase() {
        if(mPermissionDatabase == null){
            L.i("permission_debug","permissiondatabase is null");
            // The database name falls back to the username saved under "currentLogin_username", or
            // Constant.defalutValue when none is stored. This matches the beanId that init would
            // receive.
            String beanId = (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), "currentLogin_username", Constant.defalutValue);
            mPermissionDatabase = new CPermissionDatabase(AppMgrUtils.getInstance().getContext(), beanId);
        }
    }

    public void getHomeSettingSort(final OnRequestListener<SortSettingEntity> callback){
        // Returns without calling the callback when init has not run, so the caller gets neither
        // success nor failure.
        if(mPermissionNetwork == null ){
            return;
        }
        mPermissionNetwork.getHomeSettingSort(new OnRequestListener<SortSettingEntity>() {
            @Override
            public void onRequestSuccess(int w, SortSettingEntity entity) {
                if(callback!=null){
                    callback.onRequestSuccess(w,entity);
                }
            }

            @Override
            public void onRequestFailed(int w, VolleyEntity error) {
                if(callback!=null){
                    callback.onRequestFailed(w,error);
                }
            }
        });
    }
    /**
     * Forwards the request and both outcomes unchanged. Unlike getHomeSettingSort, it does not
     * check for a null network helper.
     */
    public void getHomeSettingSortType(HashMap dataMap, final OnRequestListener<SortJsonEntity> callback){
        mPermissionNetwork.getHomeSettingSortType(dataMap, new OnRequestListener<SortJsonEntity>() {
            @Override
            public void onRequestSuccess(int w, SortJsonEntity entity) {
                if(callback!=null){
                    callback.onRequestSuccess(w,entity);
                }
            }

            @Override
            public void onRequestFailed(int w, VolleyEntity error) {
                if(callback!=null){
                    callback.onRequestFailed(w,error);
                }
            }
        });
    }
    /**
     * Sends dataMap to save the home sort settings and relays the server's BaseEntity or error to
     * the caller.
     */
    public void setHomeSettingSort(HashMap dataMap, final OnRequestListener<BaseEntity> callback){
        mPermissionNetwork.setHomeSettingSort(dataMap, new OnRequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(int w, BaseEntity entity) {
                if(callback!=null){
                    callback.onRequestSuccess(w,entity);
                }
            }

            @Override
            public void onRequestFailed(int w, VolleyEntity error) {
                if(callback!=null){
                    callback.onRequestFailed(w,error);
                }
            }
        });
    }


}
