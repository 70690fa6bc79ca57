/*
 * Declares the storage operations for plans, screenshots, roles and properties; CPlanSqliteImpl
 * implements them on SQLite.
 */
package com.dramerio.model.patrolsysplan.db;

import com.dramerio.model.patrolsysplan.db.bean.IPlanList;
import com.dramerio.model.patrolsysplan.db.bean.IPropertyList;
import com.dramerio.model.patrolsysplan.db.bean.IRoleList;
import com.dramerio.model.thridpart.module.bean.IShotPicture;

import java.util.List;

public interface IPlanSqliteDao {

    public void replacePlanList(List<IPlanList> mList);

    public void replacePicsList(List<IShotPicture> mList);

    public void replaceRoleList(List<IRoleList> mList);

    public void replacePropertyList(List<IPropertyList> mList);

    public void updatePlanList(IPlanList mIPlanList);

    public void deletePlanList(IPlanList mIPlanList);

    public List<IPlanList> queryPlanList(String limit);

    /**
     * In CPlanSqliteImpl the first argument is matched against the pictures' plan_id column. limit
     * is a decimal count, and any other value means no limit.
     */
    public List<IShotPicture> queryPicsList(String uid, String limit);

    public List<IRoleList> queryRoleList();

    public List<IPropertyList> queryPropertyList();

}
