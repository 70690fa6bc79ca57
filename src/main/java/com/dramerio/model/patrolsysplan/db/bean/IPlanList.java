/*
 * Defines getter and setter pairs for a plan record. The store list, execution times and covered
 * items are passed as string arrays, and all other values as strings.
 */
package com.dramerio.model.patrolsysplan.db.bean;

public interface IPlanList {

    void setPlanID(String plan_id);
    String getPlanID();
    void setPlan(String plan);
    String getPlan();
    void setCover(String cover);
    String getCover();
    void setCreateTime(String create_time);
    String getCreateTime();
    void setStoreList(String[] store_list);
    String[] getStoreList();
    void setExecTime(String[] exec_time);
    String[] getExecTime();
    void setCoverItem(String[] cover_item);
    String[] getCoverItem();
    void setStatus(String status);
    String getStatus();
}
