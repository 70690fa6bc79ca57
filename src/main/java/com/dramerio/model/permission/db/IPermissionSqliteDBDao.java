/*
 * Declares the storage operations for cached permission data. Replace methods rebuild one whole
 * table from a new batch of values, and query methods either test whether a key exists or read
 * rows back as beans.
 */
package com.dramerio.model.permission.db;

import com.dramerio.model.permission.db.bean.CWidgetList;
import com.dramerio.model.permission.db.bean.IModuleList;
import com.dramerio.model.permission.db.bean.IWidgetList;
import com.dramerio.model.permission.db.bean.ModuleOrderBean;

import java.util.ArrayList;
import java.util.List;

public interface IPermissionSqliteDBDao {

    void replaceModuleList(List<IModuleList> beanList);

    void replaceFunctionList(String[] beanList);

    void replaceAllModuleOrder(ArrayList<ModuleOrderBean> beanList);

    void replaceWidgetList(List<IWidgetList> beanList);

    ArrayList<ModuleOrderBean> queryAllModuleOrder();

    ModuleOrderBean queryWidgetByWidgetId(String widgetId);

    /**
     * In the shown implementation, both existence checks return true only when at least one
     * matching row is stored, and a null or whitespace-only key gives false without opening the
     * database.
     */
    boolean queryUserFunction(String code);

    boolean queryUserWidget(String widgetId);

    CWidgetList queryUserWidgetBean(String widgetId);

    ArrayList<CWidgetList> queryAllUserWidget();
    /**
     * 删除表
     */
    void deleteTable(String tableName);
}
