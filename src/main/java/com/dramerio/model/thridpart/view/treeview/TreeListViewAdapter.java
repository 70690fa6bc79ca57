/*
 * Turns a flat list of annotated records into a depth-first list of Node trees, then shows only
 * the nodes whose every ancestor is expanded. Clicking a non-leaf row toggles that node, rebuilds
 * the visible list from the full one and notifies the list. Subclasses supply the row views, and
 * getView indents them by depth. The full list is fixed at construction; only the expand flags
 * change afterward.
 */
package com.dramerio.model.thridpart.view.treeview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 树形 ListView 的适配器：数据项用 @TreeNodeId / @TreeNodePid / @TreeNodeLabel 标出 id、父 id 和名称，
 * 转成 Node 树，只显示上级已展开的节点，点击非叶子行展开/收起。
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<Node> mNodes;
    protected LayoutInflater mInflater;
    protected List<Node> mAllNodes;
    protected OnTreeNodeClickListener onTreeNodeClickListener;

    public interface OnTreeNodeClickListener {
        void onClick(Node node, int position);

        void onCheckClick(Node node, int position);
    }

    public TreeListViewAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mAllNodes = getSortedNodes(datas, defaultExpandLevel);
        mNodes = filterVisibleNode(mAllNodes);
        // Replaces any item click listener already on the list. Toggling changes only the clicked
        // node's descendants, which follow it in depth-first order, so the position still names
        // the same node when it is looked up afterward.
        mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                expandOrCollapse(position);
                if (onTreeNodeClickListener != null) onTreeNodeClickListener.onClick(mNodes.get(position), position);
            }
        });
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
        this.onTreeNodeClickListener = onTreeNodeClickListener;
    }

    /** 展开或收起 position 处的节点（叶子不变） */
    public void expandOrCollapse(int position) {
        Node n = mNodes.get(position);
        if (n != null && !n.isLeaf()) {
            n.setExpand(!n.isExpand());
            mNodes = filterVisibleNode(mAllNodes);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node node = mNodes.get(position);
        convertView = getConvertView(node, position, convertView, parent);
        // 按层级缩进
        convertView.setPadding(node.getLevel() * (int) (20 * mContext.getResources().getDisplayMetrics().density), 3, 3, 3);
        return convertView;
    }

    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);

    private static <T> List<Node> getSortedNodes(List<T> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        List<Node> nodes = new ArrayList<>();
        for (T t : datas) {
            long id = 0, pId = 0;
            String label = null;
            // Only fields declared on the record's own class are scanned; without an annotated
            // field, the id and parent id stay 0 and the name stays null. Annotated id fields must
            // hold a Number.
            for (Field f : t.getClass().getDeclaredFields()) {
                f.setAccessible(true);
                if (f.getAnnotation(TreeNodeId.class) != null) id = ((Number) f.get(t)).longValue();
                if (f.getAnnotation(TreeNodePid.class) != null) pId = ((Number) f.get(t)).longValue();
                if (f.getAnnotation(TreeNodeLabel.class) != null) label = (String) f.get(t);
            }
            nodes.add(new Node(id, pId, label));
        }
        for (Node n : nodes) {
            for (Node m : nodes) {
                // Links each node to the first node in list order whose id matches its parent id.
                // A node that already has a parent is skipped, and the last check stops two nodes
                // from becoming each other's parent. For example, ids 1 (parent 0), 2 and 3
                // (parent 1) give node 1 with children 2 and 3.
                if (m != n && m.getpId() == n.getId() && m.getParent() == null && n.getParent() != m) {
                    n.getChildren().add(m);
                    m.setParent(n);
                }
            }
        }
        List<Node> result = new ArrayList<>();
        for (Node n : nodes) if (n.isRoot()) addNode(result, n, defaultExpandLevel, 1);
        return result;
    }

    private static void addNode(List<Node> out, Node node, int defaultExpandLevel, int currentLevel) {
        out.add(node);
        // Levels count from 1 here: defaultExpandLevel 1 expands the roots so their children show,
        // while 0 expands nothing and only the roots show.
        if (defaultExpandLevel >= currentLevel) node.setExpand(true);
        for (Node child : node.getChildren()) addNode(out, child, defaultExpandLevel, currentLevel + 1);
    }

    private static List<Node> filterVisibleNode(List<Node> nodes) {
        List<Node> result = new ArrayList<>();
        for (Node node : nodes) {
            Node p = node.getParent();
            boolean visible = true;
            while (p != null) {
                // One collapsed ancestor anywhere up the chain hides the node.
                visible &= p.isExpand();
                p = p.getParent();
            }
            if (visible) result.add(node);
        }
        return result;
    }
}
