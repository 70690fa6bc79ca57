/*
 * Describes a node in a branch tree. Each node reaches its parent through the parent-branch
 * accessors and keeps its children in two separate lists, one for stores and one for groups, which
 * the add methods fill. A node can also carry a group record, a store detail record and a camera
 * record. The is-store value is kept as a string, not a boolean.
 */
package com.dramerio.model.store.db.bean;

import java.util.List;

public interface IStoreBranch {
    void setGroupId(String id);
    String getGroupId();
    void setBranchCode(String code);
    String getBranchCode();
    void setParentId(String id);
    String getParentId();
    void setIsStore(String isStore);
    String getIsStore();
    void setDepth(String depth);
    String getDepth();
    void setLastUpTime(String time);
    String getLastUpTime();
    void setCreateTime(String time);
    String getCreateTime();
    void addListStore(IStoreBranch store);
    List<IStoreBranch> getListStore();
    void addListGroup(IStoreBranch group);
    List<IStoreBranch> getListGroup();
    void setIsCollect(boolean isCollet);
    boolean getIsCollect();
    void setParentBranch(IStoreBranch parent);
    IStoreBranch getParentBranch();
    void setStoreGroup(IStoreGroup group);
    IStoreGroup getStoreGroup();
    void setStoreDetail(IStoreDetail detail);
    IStoreDetail getStoreDetail();
    void setStoreCamera(IStoreCamera camera);
    IStoreCamera getStoreCamera();
}
