/*
 * Calls the permission HTTP DAO and converts its responses into database beans for
 * CPermissionManager. For the module, function and widget requests, a response whose code is not
 * "0" is rerouted to the listener's own failure path. That failure carries a VolleyEntity built
 * from the response code and message. The module tree is flattened into rows linked by parent
 * code, and widgets are mapped to code and widget id. Module order and home-setting calls hand the
 * caller's listener directly to the DAO, with no code check or conversion.
 */
package com.dramerio.model.permission.model;

import com.dramerio.model.permission.db.bean.CModuleList;
import com.dramerio.model.permission.db.bean.CWidgetList;
import com.dramerio.model.permission.db.bean.IModuleList;
import com.dramerio.model.permission.db.bean.IWidgetList;
import com.dramerio.model.permission.http.IPermissionHttpDao;
import com.dramerio.model.permission.http.IPermissionHttpImpl;
import com.dramerio.model.permission.http.bean.FunctionListEntity;
import com.dramerio.model.permission.http.bean.ModuleListEntity;
import com.dramerio.model.permission.http.bean.ModuleOrderListEntity;
import com.dramerio.model.permission.http.bean.SortJsonEntity;
import com.dramerio.model.permission.http.bean.SortSettingEntity;
import com.dramerio.model.permission.http.bean.WidgetListEntity;
import com.dramerio.model.permission.model.interf.IModuleListCallback;
import com.dramerio.model.permission.model.interf.IUserFunctionCallback;
import com.dramerio.model.permission.model.interf.IUserWidgetCallback;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.OnRequestListener;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CPermissionNetwork {

    private IPermissionHttpDao mIPermissionHttpDao;

    public CPermissionNetwork() {
        mIPermissionHttpDao = new IPermissionHttpImpl();
    }

    /**
     * Flattens up to three levels depth-first, each parent row before its children. Example: top
     * "A" containing "B" containing "C" yields rows (parent "1", A), (parent A, B), (parent B, C).
     * Top-level rows always get parent code "1".
     */
    public void requestModuleList(final IModuleListCallback callback) {
        mIPermissionHttpDao.requestAllModule(new OnRequestListener<ModuleListEntity>() {
            @Override
            public void onRequestSuccess(int w, ModuleListEntity entity) {
                // Only the exact string "0" counts as success, so a null or other code goes to
                // failure. The entity itself is dereferenced here, so it must not be null.
                if (!"0".equals(entity.getCode())) {
                    // Calling this listener's own onRequestFailed means server-side errors reach
                    // the caller through the same callback as transport errors.
                    onRequestFailed(w, new VolleyEntity(entity.getCode(), entity.getMsg()));
                    return;
                }

                List<IModuleList> datas = new ArrayList<>();
                for (ModuleListEntity.ModuleListInfo level1 : entity.getData()) {
                    IModuleList db = new CModuleList();
                    db.setParentCode("1");
                    db.setCode(level1.getCode());
                    db.setName(level1.getName());
                    datas.add(db);

                    List<ModuleListEntity.ModuleSubInfo> level2s = level1.getSub();
                    // A node with no children ends that branch; its siblings are still processed.
                    if (null == level2s || level2s.size() == 0) {
                        continue;
                    }
                    for (ModuleListEntity.ModuleSubInfo level2 : level2s) {
                        db = new CModuleList();
                        db.setParentCode(level1.getCode());
                        db.setCode(level2.getCode());
                        db.setName(level2.getName());
                        datas.add(db);

                        List<ModuleListEntity.ModuleSubItemInfo> level3s = level2.getSub();
                        if (null == level3s || level3s.size() == 0) {
                            continue;
                        }
                        // Third-level rows record their second-level node's code as the parent;
                        // deeper nesting is not read.
                        for (ModuleListEntity.ModuleSubItemInfo level3 : level3s) {
                            db = new CModuleList();
                            db.setParentCode(level2.getCode());
                            db.setCode(level3.getCode());
                            db.setName(level3.getName());
                            datas.add(db);
                        }
                    }
                }

                if (null != callback) {
                    callback.onModuleListHTTPSuccess(datas);
                }
            }

            @Override
            public void onRequestFailed(int w, VolleyEntity error) {
                if (null != callback) {
                    callback.onModuleListHTTPFailed(error);
                }
            }
        });
    }

    public void requestFunctionList(final IUserFunctionCallback<String[]> callback) {
        mIPermissionHttpDao.requestUserFunction(new OnRequestListener<FunctionListEntity>() {
            @Override
            public void onRequestSuccess(int w, FunctionListEntity entity) {
                if (!"0".equals(entity.getCode())) {
                    onRequestFailed(w, new VolleyEntity(entity.getCode(), entity.getMsg()));
                    return;
                }
                if (null != callback) {
                    // The function codes array is passed on exactly as received.
                    callback.onUserFunctionHTTPSuccess(entity.getData());
                }
            }

            @Override
            public void onRequestFailed(int w, VolleyEntity error) {
                if (null != callback) {
                    callback.onUserFunctionHTTPFailed(error);
                }
            }
        });
    }

    public void requestWidgetList(final IUserWidgetCallback callback) {
        mIPermissionHttpDao.requestUserWidget(new OnRequestListener<WidgetListEntity>() {
            @Override
            public void onRequestSuccess(int w, WidgetListEntity entity) {
                if (!"0".equals(entity.getCode())) {
                    onRequestFailed(w, new VolleyEntity(entity.getCode(), entity.getMsg()));
                    return;
                }

                // Each widget keeps only its code and widget_id; other response fields are
                // dropped.
                List<IWidgetList> datas = new ArrayList<>();
                for (WidgetListEntity.WidgetListInfo widget : entity.getData()) {
                    IWidgetList db = new CWidgetList();
                    db.setCode(widget.getCode());
                    db.setWidgetID(widget.getWidget_id());
                    datas.add(db);
                }

                if (null != callback) {
                    callback.onUserWidgetHTTPSuccess(datas);
                }
            }

            @Override
            public void onRequestFailed(int w, VolleyEntity error) {
                if (null != callback) {
                    callback.onUserWidgetHTTPFailed(error);
                }
            }
        });
    }

    /**
     * The caller's listener goes straight to the DAO, so any code check is the caller's job.
     */
    public void requestAllModuleOrder(final OnRequestListener<ModuleOrderListEntity> callback) {
        mIPermissionHttpDao.requestAllModuleOrder(callback);
    }
    public void getHomeSettingSort(final OnRequestListener<SortSettingEntity> callback){
        mIPermissionHttpDao.getHomeSettingSort(callback);
    }
    public void getHomeSettingSortType(HashMap dataMap, final OnRequestListener<SortJsonEntity> callback){
        mIPermissionHttpDao.getHomeSettingSortType(dataMap,callback);
    }
    public void setHomeSettingSort(HashMap dataMap, final OnRequestListener<BaseEntity> callback){
        mIPermissionHttpDao.setHomeSettingSort(dataMap,callback);
    }
}
