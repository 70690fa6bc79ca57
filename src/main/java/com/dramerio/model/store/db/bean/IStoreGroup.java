/*
 * Describes one entry in the store hierarchy with its own ID, name, parent ID, branch code, depth
 * and times. A boolean, read through isStore, tells whether the entry is a store rather than a
 * group.
 */
package com.dramerio.model.store.db.bean;

public interface IStoreGroup {
    void setStore(boolean isGroup);
    boolean isStore();
    void setGroupId(String id);
    String getGroupId();
    void setGroupName(String name);
    String getGroupName();
    void setParentID(String id);
    String getParentID();
    void setBranchCode(String code);
    String getBranchCode();
    void setDepth(String depth);
    String getDepth();
    void setLastUpTime(String time);
    String getLastUpTime();
    void setCreateTime(String time);
    String getCreateTime();
}
