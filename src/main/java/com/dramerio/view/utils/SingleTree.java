/*
 * Builds one shared tree of group entries and reports which groups the user has selected in it.
 * initData stores a flat list, then initTree links entries by parent_id under a root, marks nodes
 * from the given ids or the selectAll flag, and recomputes full and half selection from the bottom
 * up. Callers toggle a subtree with select and refresh parents with checkHalfSelect. The getters
 * walk the tree to return id lists, comma-joined strings or a display label, so the tree must be
 * built or set before they run.
 */
package com.dramerio.view.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.http.entity.ViewMultilevelEntity;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.view.treeview.TreeNode;

import java.util.ArrayList;

public class SingleTree {

    private TreeNode tree;
    private ArrayList<ViewMultilevelEntity.Data> mList;
    private ArrayList<String> path = new ArrayList<String>();
    // 1 when the whole tree is selected
    private int selectAll = 0;

    private SingleTree() {

    }

    /**
     * The JVM initializes this holder class only when getInstance first reads mgr, so the single
     * instance is created lazily, once.
     */
    private static class SingleTreeHolder {
        private final static SingleTree mgr = new SingleTree();
    }

    public static SingleTree getInstance() {
        return SingleTreeHolder.mgr;
    }

    /**
     * Only keeps the reference; initTree must be called afterwards to turn the list into nodes.
     */
    public void initData(ArrayList<ViewMultilevelEntity.Data> list) {
        mList = list;
    }

    public void initTree(ArrayList<String> checkIds) {
        // Without data the previous tree is left unchanged; checkIds must be non-null from here
        // on.
        if (mList == null) {
            return;
        }

        tree = TreeNode.root();
        ArrayList<ViewMultilevelEntity.Data> dataList = new ArrayList<ViewMultilevelEntity.Data>();
        for (ViewMultilevelEntity.Data data : mList) {
            if ("1".equals(data.depth)) {
                dataList.add(data);
            }
        }

        for (ViewMultilevelEntity.Data data : dataList) {
            TreeNode node = new TreeNode(data);
            node.setLevel(0);
            if (checkIds.contains(data.group_id) || selectAll == 1) {
                node.setSelected(true);
            }
            if (!isStore(data)) {
                getChildList(data, node, checkIds);
            }
            tree.addChild(node);
        }
        // The root holds the business string rather than a Data entry, which is why
        // buildSelectGroupId checks the value type before reading group_id.
        tree.setValue(AppMgrUtils.getInstance().getUser().getBusiness());
        // Parent flags are recomputed after marking. For example, a parent in checkIds with two
        // children of which only one is checked ends up half-selected and not selected.
        checkHalfSelect(tree);
    }

    public TreeNode getTree() {
        return tree;
    }

    /**
     * Searches only the direct children of treeNode, not deeper levels, and returns null when none
     * matches.
     */
    public TreeNode getTreeByGroupId(String group_id, TreeNode treeNode) {
        if (treeNode.hasChild()) {
            for (TreeNode item : treeNode.getChildren()) {
                ViewMultilevelEntity.Data model = (ViewMultilevelEntity.Data) item.getValue();
                if (TextUtils.equals(model.group_id, group_id)) {
                    return item;
                }
            }
        }
        return null;
    }

    public ArrayList<String> getSelectGroupIdList() {
        ArrayList<String> list = new ArrayList<String>();

        buildSelectGroupId(tree, list);

        return list;
    }

    public String getSelectGroupIdString() {
        // A selected root means every top-level node is fully selected. selectAll is then set to 1
        // so the next initTree marks everything, and the empty string stands for all.
        if (tree.isSelected()) {
            selectAll = 1;
            return "";
        }
        selectAll = 0;
        StringBuilder s = new StringBuilder();
        ArrayList<String> idList = getSelectGroupIdList();
        for (String name : idList) {
            // Ids A and B build ",A,B", and substring(1) drops the leading comma to give "A,B".
            s.append(",").append(name);
        }
        if (s.length() <= 0) {
            return s.toString();
        }
        return s.substring(1);
    }

    /**
     * Same join as getSelectGroupIdString, but without the root check and without changing
     * selectAll.
     */
    public String getAllGroupIdString() {
        StringBuilder s = new StringBuilder();
        ArrayList<String> idList = getSelectGroupIdList();
        for (String name : idList) {
            s.append(",").append(name);
        }
        if (s.length() <= 0) {
            return s.toString();
        }
        return s.substring(1);
    }


    /**
     * Returns the single touched top-level name. With none touched or with count above 1, it
     * returns the string resource.
     */
    public String getSelectTypeName(Context context) {
        if (tree.getChildren().isEmpty()) {
            return AppMgrUtils.getInstance().getUser().getBusiness();
        }
        int count = 0;
        String selectedTypeName = context.getString(R.string.view_str_384);
        for (TreeNode item : tree.getChildren()) {
            if (item.isSelected() || item.isHalfSelected()) {
                count++;
                ViewMultilevelEntity.Data data = (ViewMultilevelEntity.Data) item.getValue();
                selectedTypeName = data.group_name;
            }
        }
        if (count > 1) {
            selectedTypeName = context.getString(R.string.view_str_384);
        }
        return selectedTypeName;
    }

    /**
     * Pre-order walk, so a selected parent and its selected descendants are all listed.
     */
    private void buildSelectGroupId(TreeNode treeNode, ArrayList<String> list) {
        if (treeNode.isSelected()) {
            if (treeNode.getValue() instanceof ViewMultilevelEntity.Data) {
                list.add(((ViewMultilevelEntity.Data) treeNode.getValue()).group_id);
            }
        }
        if (treeNode.getChildren().isEmpty()) {
            return;
        }
        for (TreeNode item : treeNode.getChildren()) {
            buildSelectGroupId(item, list);
        }
    }

    public void setTree(TreeNode tree) {
        this.tree = tree;
    }

    /**
     * Sets both flags over the whole subtree; ancestors stay stale until checkHalfSelect runs on
     * them.
     */
    public void select(TreeNode treeNode, boolean select) {

        treeNode.setSelected(select);
        treeNode.setHalfSelected(select);
        if (treeNode.getChildren().isEmpty()) {
            return;
        }
        for (TreeNode item : treeNode.getChildren()) {
            select(item, select);
        }
    }

    public boolean isChildSelect(TreeNode treeNode) {
        for (TreeNode item : treeNode.getChildren()) {
            if (item.isSelected() || item.isHalfSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same test as isChildSelect.
     */
    public boolean isChildSelectOrHalfSelect(TreeNode treeNode) {
        for (TreeNode item : treeNode.getChildren()) {
            if (item.isSelected() || item.isHalfSelected()) {
                return true;
            }
        }
        return false;
    }

    public void checkHalfSelect(TreeNode treeNode) {
        if (treeNode.getChildren().isEmpty()) {
            return;
        }
        int count = 0;
        int count2 = 0;
        // Children are updated before they are counted, so each parent reads fresh flags.
        for (TreeNode item : treeNode.getChildren()) {
            checkHalfSelect(item);
            if (item.isSelected()) {
                count++;
            }
            if (item.isHalfSelected()) {
                count2++;
            }
        }
        if (count2 > 0 || count > 0) {
            treeNode.setHalfSelected(true);
        } else {
            treeNode.setHalfSelected(false);
        }
        // Only nodes with children are overwritten here; leaves keep the flags they were given.
        if (count == treeNode.getChildren().size()) {
            treeNode.setSelected(true);
        } else {
            treeNode.setSelected(false);
        }
    }

    private boolean isStore(ViewMultilevelEntity.Data model) {
        if (model == null)
            return false;
        return "1".equals(model.is_store);
    }

    private void getChildList(ViewMultilevelEntity.Data datas, TreeNode node, ArrayList<String> checkIds) {
        ArrayList<ViewMultilevelEntity.Data> childs = new ArrayList<ViewMultilevelEntity.Data>();
        // depth strings must parse as integers, or parseInt throws NumberFormatException. The
        // whole flat list is scanned again for each node.
        int depth = Integer.parseInt(datas.depth);
        for (ViewMultilevelEntity.Data data : mList) {
            int newDepth = Integer.parseInt(data.depth);
            if (newDepth > depth) {
                if (data.parent_id.equals(datas.group_id)) {
                    childs.add(data);
                }
            }
        }
        for (ViewMultilevelEntity.Data data : childs) {
            TreeNode node2 = new TreeNode(data);
            // depth 2 gives level 1, which continues the level 0 given to depth 1 nodes in
            // initTree.
            node2.setLevel(Integer.parseInt(data.depth) - 1);
            if (checkIds.contains(data.group_id) || selectAll == 1) {
                node2.setSelected(true);
            }
            // Store entries are never expanded, so they always become leaves.
            if (!isStore(data)) {
                getChildList(data, node2, checkIds);
            }
            node.addChild(node2);
        }
    }

    public ArrayList<String> getPath() {
        return path;
    }

    public void setPath(ArrayList<String> mPath) {
        path = mPath;
    }


    /**
     * Joins path like the id strings, giving "" when path is empty.
     */
    public String getPathString() {
        StringBuilder s = new StringBuilder();
        ArrayList<String> idList = path;
        for (String name : idList) {
            s.append(",").append(name);
        }
        if (s.length() <= 0) {
            return s.toString();
        }
        return s.substring(1);
    }

    public int getSelectAll() {
        return selectAll;
    }

    public void setSelectAll(int selectAll) {
        this.selectAll = selectAll;
    }
}
