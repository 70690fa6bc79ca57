/*
 * Holds one tree item: an id, its parent's id and a display name. Each field is tagged with a
 * tree-node annotation and is set only through the constructor.
 */
package com.dramerio.model.thridpart.view.treeview.bean;

import com.dramerio.model.thridpart.view.treeview.TreeNodeId;
import com.dramerio.model.thridpart.view.treeview.TreeNodeLabel;
import com.dramerio.model.thridpart.view.treeview.TreeNodePid;

/**
 * 树的一个数据项：id、父 id、名称
 */
public class FileBean {
    @TreeNodeId
    private long _id;
    @TreeNodePid
    private long parentId;
    @TreeNodeLabel
    private String name;

    public FileBean(long _id, long parentId, String name) {
        this._id = _id;
        this.parentId = parentId;
        this.name = name;
    }
}
