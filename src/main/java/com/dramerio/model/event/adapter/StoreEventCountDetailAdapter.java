/*
 * Backs an expandable list in which each group is a store and each child is one event property of
 * that store, showing its total and pending counts. updateAdapter replaces the groups and notifies
 * the registered IExpandGroupCallback. setStoreCountInfo then writes per-store event counts into
 * the group beans. Tapping a child row sends that property and its store id back through the
 * callback. The callback must be registered with addExpandGroupCallback before the first
 * updateAdapter call, because mCallback is used unconditionally.
 */
package com.dramerio.model.event.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.event.R;
import com.dramerio.model.event.bean.StoreEventCountBean;
import com.dramerio.model.event.bean.StoreEventInfo;
import com.dramerio.model.thridpart.http.manager.event.entity.StoreEventCountBeanth;
import com.dramerio.model.thridpart.http.manager.event.entity.StoreEventCountthEntity;
import com.dramerio.model.thridpart.view.AutoSplitTextView;

import java.util.ArrayList;
import java.util.List;

public class StoreEventCountDetailAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
    private List<StoreEventCountBean> cateTitleList;
    private List<StoreEventInfo> propertiesList;
    private Context mContext;
    private IExpandGroupCallback mCallback;

    private StoreEventCountthEntity storeEventCountthEntity;


    public StoreEventCountDetailAdapter(Context c) {
        super();
        this.mContext = c;
        this.cateTitleList = new ArrayList<>();
        propertiesList = new ArrayList<>();
    }

    /**
     * Matches each incoming record to a group by store id and stores "(" + event_count + label +
     * ")" in that group's eventCount, which getGroupView shows. Only groups already loaded are
     * updated, so this must follow updateAdapter. It does not call notifyDataSetChanged itself. A
     * record with no matching store is skipped, and break stops the search at the first match.
     */
    public void setStoreCountInfo(StoreEventCountthEntity data) {
        if (data != null && data.data != null) {
            storeEventCountthEntity = data;
            for (StoreEventCountBeanth bean : data.data) {
                for (StoreEventCountBean strBean : cateTitleList) {
                    if (bean.store_id.equals(strBean.storeId)) {
                        String str_1 = "(" + bean.event_count + mContext.getString(R.string.event_str_02) + ")";
                        strBean.eventCount = str_1;
                        break;
                    }
                }
            }
        }
    }

    /**
     * The previous list is cleared unless it is the same object, then the new list is adopted by
     * reference rather than copied.
     */
    public void updateAdapter(List<StoreEventCountBean> data) {
        if (cateTitleList != null && cateTitleList != data) {
            cateTitleList.clear();
        }
        this.cateTitleList = data;
        mCallback.onExpandGroup();
        this.notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return cateTitleList != null ? cateTitleList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of the group's propertyList, which getChildView indexes
        // into.
        return cateTitleList != null && cateTitleList.get(groupPosition) != null ? cateTitleList.get(groupPosition).propertyList.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return cateTitleList != null ? cateTitleList.get(groupPosition) : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return cateTitleList != null && cateTitleList.get(groupPosition) != null && cateTitleList.get(groupPosition).propertyList != null ? cateTitleList.get(groupPosition).propertyList.get(childPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.storeeventcountgroup, null);
            holder = new GroupViewHolder();
            holder.reLGroup = (RelativeLayout) convertView.findViewById(R.id.reLGroup);
            holder.tvGroup = (TextView) convertView.findViewById(R.id.tvGroup);
            holder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
            holder.relTitle = (LinearLayout) convertView.findViewById(R.id.relTitle);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // An expanded group turns its indicator image 180 degrees and shows its column header row.
        // A collapsed group hides the header.
        holder.imageView.setRotation(isExpanded ? 180 : 0);
        holder.relTitle.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        holder.tvGroup.setText(cateTitleList.get(groupPosition).storeName);
        // Shows the count text written by setStoreCountInfo. The text stays as previously set
        // until that method has matched this store.
        holder.tvNum.setText(cateTitleList.get(groupPosition).eventCount);
        return convertView;
    }

    public class GroupViewHolder {
        RelativeLayout reLGroup;
        TextView tvGroup;
        TextView tvNum;
        LinearLayout relTitle;
        ImageView imageView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        PositionViewHolder holder;
        if (convertView == null) {
            holder = new PositionViewHolder();
            convertView = View.inflate(mContext, R.layout.store_event_count_detail, null);
            holder.tvEventType = (AutoSplitTextView) convertView.findViewById(R.id.tvEventType);
            holder.tvEventTotal = (TextView) convertView.findViewById(R.id.tvEventTotal_1);
            holder.tvEventStatus = (TextView) convertView.findViewById(R.id.tvEventStatus);
            holder.relItem = (LinearLayout) convertView.findViewById(R.id.relItem);
            convertView.setTag(holder);
        } else {
            holder = (PositionViewHolder) convertView.getTag();
        }
        // propertiesList is reassigned on every bind, so it holds only the list of the group bound
        // last.
        propertiesList = cateTitleList.get(groupPosition).propertyList;
        StoreEventInfo storeEventInfo = propertiesList.get(childPosition);
        holder.tvEventType.setText("" + storeEventInfo.propertyName);
        holder.tvEventTotal.setText(" " + storeEventInfo.totalCount);
        // The third column shows the unhandled count, total minus handled. For example, 5 total
        // with 3 handled shows 2.
        holder.tvEventStatus.setText("" + (storeEventInfo.totalCount - storeEventInfo.handleCount));
        // The handler carries the group's storeId so the callback knows which store the tapped
        // property belongs to.
        holder.relItem.setOnClickListener(new CheckOnClick(storeEventInfo,cateTitleList.get(groupPosition).storeId));
        return convertView;
    }

    public class PositionViewHolder {
        AutoSplitTextView tvEventType;
        TextView tvEventTotal;
        TextView tvEventStatus;
        LinearLayout relItem;
    }

    /**
     * This adapter calls onExpandGroup() after each list replacement and onClick(info, storeId)
     * when a child row is tapped.
     */
    public interface IExpandGroupCallback {
        void onExpandGroup(List<StoreEventInfo> propertiesList);

        void onExpandGroup();

        void onClick(StoreEventInfo storeEventInfo, String storeIds);
    }

    public void addExpandGroupCallback(IExpandGroupCallback callback) {
        mCallback = callback;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onClick(View v) {

    }

    private class CheckOnClick implements View.OnClickListener {

        private  StoreEventInfo storeEventInfo;
        private  String storeIds;

        public CheckOnClick( StoreEventInfo storeEventInfo,String storeIds) {
            this.storeEventInfo = storeEventInfo;
            this.storeIds = storeIds;
        }

        @Override
        public void onClick(View v) {
            mCallback.onClick(storeEventInfo,storeIds);
        }
    }
}
