/*
 * Describes a group in the group tree: ID, parent ID, branch code, depth, name and times as
 * strings, plus a boolean telling whether the group is itself a store. The parent is held only as
 * an ID, so this class cannot reach its parent object itself.
 */
package com.dramerio.model.store.db.bean;

public class CStoreGroup implements IStoreGroup {

    private String group_id;
    private String parent_id;
    private String branch_code;
    private String depth;
    /**
     * Unlike the string is_store in CStoreBranch, this is a boolean, and it starts false until
     * setStore is called.
     */
    private boolean is_store;
    private String group_name;
    private String last_uptime;
    private String create_time;

    public CStoreGroup() {}
    /**
     * CStoreBranch(String) uses this to build a named group; all other fields stay null and
     * is_store stays false.
     */
    public CStoreGroup(String name) {
        this.group_name = name;
    }

    @Override
    public void setGroupId(String groupId) {
        this.group_id = groupId;
    }

    @Override
    public String getGroupId() {
        return group_id;
    }

    @Override
    public void setGroupName(String name) {
        this.group_name = name;
    }

    @Override
    public String getGroupName() {
        return group_name;
    }

    @Override
    public void setLastUpTime(String last) {
        this.last_uptime = last;
    }

    @Override
    public String getLastUpTime() {
        return last_uptime;
    }

    @Override
    public void setCreateTime(String create) {
        this.create_time = create;
    }

    @Override
    public String getCreateTime() {
        return create_time;
    }

    @Override
    public void setParentID(String parentId) {
        this.parent_id = parentId;
    }

    @Override
    public String getParentID() {
        return parent_id;
    }

    @Override
    public void setBranchCode(String code) {
        this.branch_code = code;
    }

    @Override
    public String getBranchCode() {
        return branch_code;
    }

    @Override
    public void setDepth(String depth) {
        this.depth = depth;
    }

    @Override
    public String getDepth() {
        return depth;
    }

    @Override
    public void setStore(boolean isStore) {
        this.is_store = isStore;
    }

    @Override
    public boolean isStore() {
        return is_store;
    }
}
