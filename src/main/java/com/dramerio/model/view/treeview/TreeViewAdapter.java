/*
 * Flattens the expanded part of a TreeNode tree for RecyclerView and keeps selection consistent up
 * and down the tree. refreshView rebuilds expandedNodeList from the node flags and notifies the
 * whole data set; click handlers and setSelected change flags first and then call it. Holders come
 * from a BaseNodeViewFactory keyed by level. Checkbox and row clicks go through setSelected, which
 * cascades down, recomputes ancestors and reports changed nodes.
 */
package com.dramerio.model.view.treeview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.view.treeview.base.BaseNodeViewBinder;
import com.dramerio.model.view.treeview.base.BaseNodeViewFactory;
import com.dramerio.model.view.treeview.base.CheckableNodeViewBinder;
import com.dramerio.model.view.treeview.bean.TreeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 树形控件的适配器：只显示展开路径上的节点，item 类型即节点层级
 */
public class TreeViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final TreeNode root;
    private final BaseNodeViewFactory factory;
    private final List<TreeNode> expandedNodeList = new ArrayList<>();
    private TreeView.OnItemClickCallBack callBack;
    private boolean zeroLevelSingleChoose;
    /**
     * Id of the root child holding the selection under zero-level single choice; empty when
     * nothing is selected.
     */
    private String mSelectZeroLevelId = "";

    public TreeViewAdapter(Context context, TreeNode root, BaseNodeViewFactory factory) {
        this.context = context;
        this.root = root;
        this.factory = factory;
        refreshView();
    }

    void setCallBack(TreeView.OnItemClickCallBack callBack) {
        this.callBack = callBack;
    }

    void setZeroLevelSingleChoose(boolean single) {
        zeroLevelSingleChoose = single;
    }

    public String getmSelectZeroLevelId() {
        return mSelectZeroLevelId;
    }

    static void collect(TreeNode node, List<TreeNode> out) {
        for (TreeNode child : node.getChildren()) {
            out.add(child);
            collect(child, out);
        }
    }

    /**
     * Descends only into expanded children, and the root's own flag is not checked. E.g. root with
     * A (expanded, child A1) and B (collapsed, child B1) gives [A, A1, B].
     */
    private void addExpanded(TreeNode node) {
        for (TreeNode child : node.getChildren()) {
            expandedNodeList.add(child);
            if (child.isExpanded()) addExpanded(child);
        }
    }

    void refreshView() {
        expandedNodeList.clear();
        addExpanded(root);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return expandedNodeList.get(position).getLevel();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int level) {
        // The factory is asked twice: first with a throwaway View only to learn the layout id,
        // then with the inflated view.
        int layoutId = factory.getNodeViewBinder(new View(context), level).getLayoutId();
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return factory.getNodeViewBinder(view, level);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TreeNode node = expandedNodeList.get(position);
        // The factory's holders must be BaseNodeViewBinder instances, or this cast throws.
        final BaseNodeViewBinder binder = (BaseNodeViewBinder) holder;
        final View itemView = holder.itemView;
        final View checkView = binder instanceof CheckableNodeViewBinder
                ? itemView.findViewById(((CheckableNodeViewBinder) binder).getCheckableViewId()) : null;
        // An id of 0, or an id not found in the row, makes the whole row the click target.
        View toggle = binder.getToggleTriggerViewId() != 0 ? itemView.findViewById(binder.getToggleTriggerViewId()) : null;
        if (checkView instanceof Checkable) {
            ((Checkable) checkView).setChecked(node.isSelected());
            checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For a CompoundButton such as CheckBox, the state has already flipped when
                    // this runs, so the new state is applied.
                    setSelected(node, ((Checkable) checkView).isChecked(), true);
                }
            });
        }
        View.OnClickListener toggleListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parents only expand or collapse. A leaf toggles its selection when the check
                // view is visible, selects itself alone when the view exists but is hidden, and
                // does nothing when there is no check view.
                if (node.hasChild()) {
                    node.setExpanded(!node.isExpanded());
                    binder.onNodeToggled(node, node.isExpanded());
                    refreshView();
                } else if (checkView != null && checkView.getVisibility() == View.VISIBLE) {
                    setSelected(node, !node.isSelected(), true);
                } else if (checkView != null) {
                    // 单选：选中当前叶子，其余取消
                    for (TreeNode other : allNodes()) {
                        if (other != node && other.isSelected()) setSelected(other, false, true);
                    }
                    setSelected(node, true, true);
                }
            }
        };
        (toggle != null ? toggle : itemView).setOnClickListener(toggleListener);
        binder.bindView(node);
    }

    private List<TreeNode> allNodes() {
        List<TreeNode> list = new ArrayList<>();
        collect(root, list);
        return list;
    }

    /**
     * 设置节点及其全部子节点的选中状态，并更新上级节点的全选/半选状态
     */
    void setSelected(TreeNode node, boolean select, boolean notify) {
        List<TreeNode> changed = new ArrayList<>();
        if (select && zeroLevelSingleChoose) {
            TreeNode top = node;
            while (top.getParent() != null && top.getParent().getParent() != null) top = top.getParent();
            for (TreeNode other : root.getChildren()) {
                if (other != top) setTree(other, false, changed);
            }
            Object v = top.getValue();
            // String.valueOf gives "null" for a null value.
            mSelectZeroLevelId = v instanceof TreeBean ? ((TreeBean) v).itemId : String.valueOf(v);
        }
        setTree(node, select, changed);
        // The node is always reported; when its flags did not change it goes first.
        if (!changed.contains(node)) changed.add(0, node);
        // For each ancestor below root: it is selected when every child is, and half-selected when
        // some but not all children are selected or half-selected. E.g. 2 of 3 children selected
        // gives selected false, half true. Only a flip of the selected flag is reported.
        for (TreeNode p = node.getParent(); p != null && p != root; p = p.getParent()) {
            boolean all = true, any = false;
            for (TreeNode c : p.getChildren()) {
                all &= c.isSelected();
                any |= c.isSelected() || c.isHalfSelected();
            }
            if (p.isSelected() != all) changed.add(p);
            p.setSelected(all);
            p.setHalfSelected(!all && any);
        }
        if (zeroLevelSingleChoose) {
            boolean any = false;
            for (TreeNode n : allNodes()) any |= n.isSelected();
            // Deselecting the last selected node clears the id.
            if (!any) mSelectZeroLevelId = "";
        }
        refreshView();
        // Callbacks run after the refresh, one per changed node, in collection order.
        if (notify && callBack != null) {
            for (TreeNode n : changed) callBack.callback(n.isSelected(), n);
        }
    }

    private void setTree(TreeNode node, boolean select, List<TreeNode> changed) {
        // A node is reported when its selected flag changes or a half-selected mark is cleared.
        if (node.isSelected() != select || node.isHalfSelected()) changed.add(node);
        node.setSelected(select);
        node.setHalfSelected(false);
        for (TreeNode c : node.getChildren()) setTree(c, select, changed);
    }

    @Override
    public int getItemCount() {
        return expandedNodeList.size();
    }
}
