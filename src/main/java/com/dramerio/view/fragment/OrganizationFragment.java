/*
 * Shows the direct children of one TreeNode as a list, and lets the user tick them or step into
 * them. Each row has a name, a marker that is visible only when that child has children of its
 * own, and a three-state checkbox. newInstance sets the node, root flag and listener, onCreateView
 * inflates the layout, and onViewCreated then attaches an adapter that reads the children live.
 * Ticks go to the SingleTree singleton and are then reported to the listener. Taps on the name of
 * a child that has children go to onItemClick, and refresh() redraws rows after selections change
 * elsewhere.
 */
package com.dramerio.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.http.entity.ViewMultilevelEntity;
import com.dramerio.model.view.treeview.TreeNode;
import com.dramerio.view.utils.SingleTree;
import com.dramerio.view.view.checkbox.IndeterminateCheckBox;

public class OrganizationFragment extends Fragment {

    /**
     * Every adapter call reads this node's children list directly, so later changes to that list
     * appear after refresh() or the next redraw.
     */
    private TreeNode node;
    private boolean isRoot;
    private SimpleAdapter mSimpleAdapter;

    /**
     * Fields are set directly instead of through arguments, so after the system recreates this
     * fragment, node is null and onViewCreated leaves the list without an adapter.
     */
    public static OrganizationFragment newInstance(TreeNode node, boolean isRoot, OnItemClickListener onItemClickListener) {
        OrganizationFragment organizationFragment = new OrganizationFragment();
        organizationFragment.node = node;
        organizationFragment.isRoot = isRoot;
        organizationFragment.onItemClickListener = onItemClickListener;
        return organizationFragment;
    }

    private OnItemClickListener onItemClickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a node there is nothing to list, so the ListView is left with no adapter and
        // refresh() has no effect.
        if (node == null) {
            return;
        }
        mSimpleAdapter = new SimpleAdapter(getActivity(), node, isRoot, onItemClickListener);
        ((ListView) getView().findViewById(R.id.list)).setAdapter(mSimpleAdapter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_organization, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Redraws the visible rows so their checkboxes match the current SingleTree selection; before
     * onViewCreated there is no adapter and nothing happens.
     */
    public void refresh() {
        if (mSimpleAdapter != null) {
            mSimpleAdapter.notifyDataSetChanged();
        }
    }

    private static class SimpleAdapter extends BaseAdapter {

        public SimpleAdapter(Context context, TreeNode node, boolean isRoot, OnItemClickListener onItemClickListener) {
            mContext = context;
            mNode = node;
            mIsRoot = isRoot;
            mOnItemClickListener = onItemClickListener;
        }

        private Context mContext;
        private TreeNode mNode;
        private boolean mIsRoot;
        private OnItemClickListener mOnItemClickListener;

        @Override
        public int getCount() {
            // The row count is the child count at the moment of the call, so getChildren() must
            // not return null.
            return mNode.getChildren().size();
        }

        @Override
        public Object getItem(int position) {
            return mNode.getChildren().get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so ids are not stable when the children list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder = null;
            // New rows inflate the item layout and keep their looked-up views in a ViewHolder tag,
            // and recycled rows reuse that tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_organization_item, parent, false);
                viewHolder = new ViewHolder();

                viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.child = (ImageView) convertView.findViewById(R.id.iv_child);
                viewHolder.select = (IndeterminateCheckBox) convertView.findViewById(R.id.cb_select);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (mNode.getChildren().get(position).getChildren().isEmpty()) {
                // INVISIBLE rather than GONE keeps the marker's space, so names stay aligned
                // whether or not a row has children.
                viewHolder.child.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.child.setVisibility(View.VISIBLE);
            }

            // The checkbox has three states: checked if this child is selected, indeterminate
            // (setState(null)) if it is not selected but SingleTree reports a selected descendant,
            // and unchecked otherwise.
            if (mNode.getChildren().get(position).isSelected()) {
                viewHolder.select.setChecked(true);
            } else if (SingleTree.getInstance().isChildSelect(mNode.getChildren().get(position))) {
                viewHolder.select.setState(null);
            } else {
                viewHolder.select.setChecked(false);
            }

            // Each child's value must be a ViewMultilevelEntity.Data; any other type throws
            // ClassCastException here.
            viewHolder.name.setText(((ViewMultilevelEntity.Data) mNode.getChildren().get(position).getValue()).group_name);

            ViewHolder finalViewHolder = viewHolder;
            // Listeners are set again on every bind because recycled rows would otherwise keep the
            // handler for the position they showed before.
            viewHolder.select.setOnClickListener(v -> {
                // SingleTree is updated before the listener runs, so the listener sees the new
                // selection.
                SingleTree.getInstance().select(mNode.getChildren().get(position), finalViewHolder.select.isChecked());
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemCheck(finalViewHolder.select.isChecked(), mNode.getChildren().get(position));
                }
            });

            viewHolder.name.setOnClickListener(v -> {
                // Taps on the name of a leaf do nothing; only children that have children of their
                // own reach onItemClick.
                if (mNode.getChildren().get(position).getChildren().isEmpty()) {
                    return;
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(((ViewMultilevelEntity.Data) mNode.getChildren().get(position).getValue()).group_name, mNode.getChildren().get(position));
                }
            });
            return convertView;
        }

        static class ViewHolder {
            TextView name;
            ImageView child;
            IndeterminateCheckBox select;
        }
    }


    /**
     * Receives a name tap with the group name and the tapped child, and a checkbox tap with the
     * box's checked state and that child.
     */
    public interface OnItemClickListener {
        void onItemClick(String groupName, TreeNode node);

        void onItemCheck(boolean isChecked, TreeNode node);
    }
}
