/*
 * Carries one plan record as mutable fields that are read and written through IPlanList. Single
 * values are held as strings, and the store list, execution times and covered items are held as
 * string arrays. Every field is null until its setter runs, and nothing checks one field against
 * another.
 */
package com.dramerio.model.patrolsysplan.db.bean;

public class CPlanList implements IPlanList {

    private String plan_id;
    private String plan;
    private String cover;
    private String create_time;
    /**
     * The array setters keep the caller's array reference and the getters hand back that same
     * reference. Changing an element after setStoreList, setExecTime or setCoverItem therefore
     * also changes what this object returns.
     */
    private String[] store_list;
    private String[] exec_time;
    private String[] cover_item;
    private String status;

    @Override
    public void setPlanID(String plan_id) {
        this.plan_id = plan_id;
    }

    @Override
    public String getPlanID() {
        return plan_id;
    }

    @Override
    public void setPlan(String plan) {
        this.plan = plan;
    }

    @Override
    public String getPlan() {
        return plan;
    }

    @Override
    public void setCover(String cover) {
        this.cover = cover;
    }

    @Override
    public String getCover() {
        return cover;
    }

    @Override
    public void setCreateTime(String create_time) {
        this.create_time = create_time;
    }

    @Override
    public String getCreateTime() {
        return create_time;
    }

    @Override
    public void setStoreList(String[] store_list) {
        this.store_list = store_list;
    }

    @Override
    public String[] getStoreList() {
        return store_list;
    }

    @Override
    public void setExecTime(String[] exec_time) {
        this.exec_time = exec_time;
    }

    @Override
    public String[] getExecTime() {
        return exec_time;
    }

    @Override
    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String getStatus() {
        return status;
    }

    @Override
    public void setCoverItem(String[] cover_item) {
        this.cover_item = cover_item;
    }

    @Override
    public String[] getCoverItem() {
        return cover_item;
    }
}
