/*
 * Node of a tree of groups and stores: it carries its own identifiers as strings, a link up to a
 * parent node and two child lists, one for stores and one for sub-groups, plus detail, camera and
 * group records attached by the caller. Parent and child links are set independently, so code
 * building the tree must call setParentBranch on the child and addListStore or addListGroup on the
 * parent to keep them in step.
 */
package com.dramerio.model.store.db.bean;

import java.util.ArrayList;
import java.util.List;

public class CStoreBranch implements IStoreBranch {

    private String group_id;
    private String parent_id;
    private String branch_code;
    private String depth;
    /**
     * Kept as the raw string with no conversion to boolean, unlike the boolean is_store in
     * CStoreGroup.
     */
    private String is_store;
    private String last_uptime;
    private String create_time;
    private boolean mIsCollect;

    /**
     * Parent node; stays null for a root or until setParentBranch is called.
     */
    private IStoreBranch mIStoreBranch;
    /**
     * Both child lists are created in every constructor, so they are never null, and the getters
     * return them live, letting callers add or clear children directly.
     */
    private List<IStoreBranch> mListStores;
    private List<IStoreBranch> mListGroups;

    private IStoreDetail mIStoreDetail;
    private IStoreCamera mIStoreCamera;
    private IStoreGroup mIStoreGroup;

    public CStoreBranch() {
        this.mListStores = new ArrayList<>();
        this.mListGroups = new ArrayList<>();
    }

    /**
     * Wraps the name in a new CStoreGroup whose ID and other fields are still null; the default
     * constructor leaves the group itself null.
     */
    public CStoreBranch(String groupName) {
        this.mIStoreGroup = new CStoreGroup(groupName);
        this.mListStores = new ArrayList<>();
        this.mListGroups = new ArrayList<>();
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
    public void setParentId(String id) {
        this.parent_id = id;
    }

    @Override
    public String getParentId() {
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
    public void setIsStore(String isStore) {
        this.is_store = isStore;
    }

    @Override
    public String getIsStore() {
        return is_store;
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
    public void setIsCollect(boolean isCollect) {
        this.mIsCollect = isCollect;
    }

    @Override
    public boolean getIsCollect() {
        return mIsCollect;
    }

    @Override
    public void setStoreDetail(IStoreDetail detail) {
        this.mIStoreDetail = detail;
    }

    @Override
    public IStoreDetail getStoreDetail() {
        return mIStoreDetail;
    }

    @Override
    public void setStoreCamera(IStoreCamera camera) {
        this.mIStoreCamera = camera;
    }

    @Override
    public IStoreCamera getStoreCamera() {
        return mIStoreCamera;
    }

    @Override
    public void setStoreGroup(IStoreGroup group) {
        this.mIStoreGroup = group;
    }

    @Override
    public IStoreGroup getStoreGroup() {
        return mIStoreGroup;
    }

    @Override
    public void setParentBranch(IStoreBranch parentBranch) {
        this.mIStoreBranch = parentBranch;
    }

    @Override
    public IStoreBranch getParentBranch() {
        return mIStoreBranch;
    }

    /**
     * No duplicate check: adding the same node twice lists it twice.
     */
    @Override
    public void addListStore(IStoreBranch store) {
        this.mListStores.add(store);
    }

    @Override
    public List<IStoreBranch> getListStore() {
        return mListStores;
    }

    @Override
    public void addListGroup(IStoreBranch group) {
        this.mListGroups.add(group);
    }

    @Override
    public List<IStoreBranch> getListGroup() {
        return mListGroups;
    }
}
