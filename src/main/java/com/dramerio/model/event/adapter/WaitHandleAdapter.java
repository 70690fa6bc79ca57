/*
 * Backs an expandable list that groups users by role name and shows, for each user, the number of
 * events waiting to be handled. updateAdapter swaps in the groups and notifies the registered
 * IExpandGroupCallback. The list view then pulls groups and children through the
 * BaseExpandableListAdapter methods. Child rows are not selectable, and this adapter reports no
 * clicks back.
 */
package com.dramerio.model.event.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.event.R;
import com.dramerio.model.thridpart.http.manager.event.entity.WaitHandlEventCountEntity;

import java.util.ArrayList;
import java.util.List;

public class WaitHandleAdapter extends BaseExpandableListAdapter {

    private Context mContext;

    /**
     * Public and held by reference, so edits made through it show only after notifyDataSetChanged.
     */
    public List<WaitHandlEventCountEntity.GroupUser> data;

    private IExpandGroupCallback mCallback;

    /**
     * Reassigned in getChildView to the users list of the group bound last, not a separate copy of
     * the data.
     */
    private List<WaitHandlEventCountEntity.WaitHandleUserInfo> users;

    public WaitHandleAdapter(Context c) {
        super();
        this.mContext = c;
        data = new ArrayList<>();
        users = new ArrayList<>();
    }

    /**
     * The old list, if it is not the one passed in, is cleared before the new one is adopted by
     * reference, which also empties it for any other holder. A callback must be registered first
     * or this throws.
     */
    public void updateAdapter(List<WaitHandlEventCountEntity.GroupUser> data) {
        if (this.data != null && this.data != data) {
            this.data.clear();
        }
        this.data = data;
        mCallback.onExpandGroup();
        this.notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with a null users list has no children, as getChild also allows for it.
        return data != null && data.get(groupPosition) != null && data.get(groupPosition).users != null ? data.get(groupPosition).users.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data != null ? data.get(groupPosition) : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data != null && data.get(groupPosition) != null && data.get(groupPosition).users != null ? data.get(groupPosition).users.get(childPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child reports id 0. The list does not rely on these ids because
        // hasStableIds returns false.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.wait_handle_layout, null);
            holder = new GroupViewHolder();
            holder.tvGroup = (TextView) convertView.findViewById(R.id.tvGroup);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            holder.layTitle = (LinearLayout) convertView.findViewById(R.id.layTitle);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // An expanded group shows its title header and turns the arrow image 180 degrees.
        holder.layTitle.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        holder.imageView.setRotation(isExpanded ? 180 : 0);
        holder.tvGroup.setText(data.get(groupPosition).roles_name);
        return convertView;
    }

    public class GroupViewHolder {
        TextView tvGroup;
        ImageView imageView;
        LinearLayout layTitle;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        PositionViewHolder holder;
        if (convertView == null) {
            holder = new PositionViewHolder();
            convertView = View.inflate(mContext, R.layout.wait_handle_item_layout, null);
            holder.tvWaitHandleUser = (TextView) convertView.findViewById(R.id.tvWaitHandleUser);
            holder.tvWaitHandleEventNum = (TextView) convertView.findViewById(R.id.tvWaitHandleEventNum);
            convertView.setTag(holder);
        } else {
            holder = (PositionViewHolder) convertView.getTag();
        }

        // Indexes the group's users list directly. getChildrenCount returns 0 for a null list, so
        // this is reached only when the group has users.
        users = data.get(groupPosition).users;
        WaitHandlEventCountEntity.WaitHandleUserInfo handleUserInfo = users.get(childPosition);
        holder.tvWaitHandleUser.setText(handleUserInfo.user_name);
        // Appends the label resource to the raw count; a waitHandle of 3 shows as 3 followed by
        // that label.
        holder.tvWaitHandleEventNum.setText(handleUserInfo.waitHandle + mContext.getString(R.string.event_str_29));
        return convertView;
    }

    public class PositionViewHolder {
        TextView tvWaitHandleUser;
        TextView tvWaitHandleEventNum;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false keeps child rows from being selectable.
        return false;
    }

    /**
     * Only onExpandGroup() is called by this adapter, once after each updateAdapter.
     */
    public interface IExpandGroupCallback {
        void onExpandGroup(List<WaitHandlEventCountEntity.GroupUser> users);

        void onExpandGroup();

        void onClick(WaitHandlEventCountEntity.GroupUser handlEventCountEntity, String storeId);
    }

    public void addExpandGroupCallback(IExpandGroupCallback callback) {
        mCallback = callback;
    }
}
