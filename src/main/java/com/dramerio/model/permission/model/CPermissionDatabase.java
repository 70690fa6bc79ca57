/*
 * Wraps a SQLite DAO for permission data and exposes it with callback-style methods. The DAO comes
 * from IPermissionSqliteDBImpl.getSingleton for the given context and database name. Replace and
 * delete calls pass straight through. Each query runs on the calling thread and hands the DAO's
 * result to the callback before returning. When the callback is null, the DAO is not queried at
 * all.
 */
package com.dramerio.model.permission.model;

import android.content.Context;

import com.frame.lib.task.TaskManager;
import com.dramerio.model.permission.db.IPermissionSqliteDBDao;
import com.dramerio.model.permission.db.IPermissionSqliteDBImpl;
import com.dramerio.model.permission.db.bean.CWidgetList;
import com.dramerio.model.permission.db.bean.IModuleList;
import com.dramerio.model.permission.db.bean.IWidgetList;
import com.dramerio.model.permission.db.bean.ModuleOrderBean;
import com.dramerio.model.permission.model.interf.IUserFunctionCallback;
import com.dramerio.model.thridpart.volley.BaseIF;

import java.util.ArrayList;
import java.util.List;

public class CPermissionDatabase {

    private IPermissionSqliteDBDao mIPermissionSqliteDBDao;
    private TaskManager mTaskManager = new TaskManager();

    /**
     * sqliteName selects the database the DAO opens. CPermissionManager passes either init's
     * beanId or the stored login username here.
     */
    public CPermissionDatabase(Context context, String sqliteName) {
        mIPermissionSqliteDBDao = IPermissionSqliteDBImpl.getSingleton(context, sqliteName);
    }

    public void replaceModuleList(final List<IModuleList> datas) {
        mIPermissionSqliteDBDao.replaceModuleList(datas);
    }

    public void replaceFunctionList(final String[] datas) {
        mIPermissionSqliteDBDao.replaceFunctionList(datas);
    }

    public void replaceAllModuleOrder(final ArrayList<ModuleOrderBean> datas) {
        mIPermissionSqliteDBDao.replaceAllModuleOrder(datas);
    }
    /**
     * There is no failure path: onSuccess receives whatever the DAO returns, including an empty or
     * null list.
     */
    public void queryAllModuleOrder(final BaseIF<ArrayList<ModuleOrderBean>> callback) {
        if (callback != null) {
            callback.onSuccess(mIPermissionSqliteDBDao.queryAllModuleOrder());
        }
    }

    public void queryWidgetByWidgetId(final String widgetId, final BaseIF<ModuleOrderBean> callback){
        if (callback != null) {
            callback.onSuccess(mIPermissionSqliteDBDao.queryWidgetByWidgetId(widgetId));
        }
    }

    public void replaceWidgetList(final List<IWidgetList> datas) {
        mIPermissionSqliteDBDao.replaceWidgetList(datas);
    }

    /**
     * The local result is reported through onUserFunctionHTTPSuccess even though no HTTP call
     * happens here. onUserFunctionHTTPFailed is never invoked by this class.
     */
    public void queryUserFunction(final String code, final IUserFunctionCallback<Boolean> callback) {
        if (callback != null) {
            callback.onUserFunctionHTTPSuccess(mIPermissionSqliteDBDao.queryUserFunction(code));
        }
    }

    public void queryUserWidget(final String widgetId, final IUserFunctionCallback<Boolean> callback) {
        if (callback != null) {
            callback.onUserFunctionHTTPSuccess(mIPermissionSqliteDBDao.queryUserWidget(widgetId));
        }
    }

    /**
     * Same pattern as the boolean queries, but the callback receives the stored widget bean for
     * widgetId rather than a yes/no flag.
     */
    public void queryUserWidgetBean(final String widgetId, final IUserFunctionCallback<IWidgetList> callback) {
        if (callback != null) {
            callback.onUserFunctionHTTPSuccess(mIPermissionSqliteDBDao.queryUserWidgetBean(widgetId));
        }
    }

    public void queryAllUserWidget(final BaseIF<ArrayList<CWidgetList>> callback) {
        if (callback != null) {
            callback.onSuccess(mIPermissionSqliteDBDao.queryAllUserWidget());
        }
    }

    /**
     * The table name is passed through unchanged. CPermissionManager uses this to drop a cached
     * table after a failed network refresh.
     */
    public void deleteTable(final String table) {
        mIPermissionSqliteDBDao.deleteTable(table);
    }

}
