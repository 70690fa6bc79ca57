/*
 * Holds one expandable list group: a group value of type G, its child items of type S, and whether
 * the group is expanded, with no logic beyond getters and setters.
 */
package com.dramerio.model.thridpart.view.recycleview.expandPinnedRecycleview;

import java.util.List;

public class ExpandGroupItemEntity<G,S> {
    //存放一组的组名
    private G mParent;
    //存放一组中的所有数据
    private List<S> mChildList;
    //组是否展开
    private boolean mExpand;

    public G getParent() {
        return mParent;
    }

    public void setParent(G parent) {
        this.mParent = parent;
    }

    public List<S> getChildList() {
        return mChildList;
    }

    public void setChildList(List<S> list) {
        this.mChildList = list;
    }

    public boolean isExpand() {
        return mExpand;
    }

    public void setExpand(boolean expand) {
        mExpand = expand;
    }
}
