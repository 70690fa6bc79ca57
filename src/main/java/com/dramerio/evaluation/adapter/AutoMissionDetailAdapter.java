/*
 * Binds store inspection items into rows that show a creation time, a person name, a store name,
 * an optional linked-event count and an audit-status icon. Callers feed data through
 * updateAdapter, which either replaces or appends to the single backing list that getCount,
 * getItem and getView all read. A click on a row's root reports its position to the listener given
 * at construction.
 */
package com.dramerio.evaluation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.StoreInspectionEntity.StoreInspectItem;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AutoMissionDetailAdapter extends BaseAdapter {
    public final static int TYPE_1 = 1;
    public final static int TYPE_2 = 2;

    private Context mContext;
    private List<StoreInspectItem> mList;

    /**
     * May be null, in which case row clicks do nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void clickItem(int postion, int flag);
    }

    public AutoMissionDetailAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.mList = new ArrayList<StoreInspectItem>();
        this.mContext = context;
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Returns the backing list itself, so changes a caller makes to it appear in the adapter on
     * the next redraw.
     */
    public List<StoreInspectItem> getAllList() {
        return mList;
    }

    /**
     * With isRefresh true the old rows are dropped first; otherwise new items are appended. A null
     * or empty list still triggers a redraw, so refreshing with nothing empties the view.
     */
    public void updateAdapter(List<StoreInspectItem> list, boolean isRefresh) {
        if (isRefresh) {
            mList.clear();
        }
        if (list != null && list.size() != 0) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public StoreInspectItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Row views are recycled: the holder built on first inflation is stored as the view's tag
        // and reused, so every field below must be set on each bind.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_mission_detail_auto, null);
            holder.root = (LinearLayout) convertView.findViewById(R.id.root);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvScore = (TextView) convertView.findViewById(R.id.tv_score);
            holder.ivStatus = (ImageView) convertView.findViewById(R.id.iv_status);
            holder.tvEvent = (TextView) convertView.findViewById(R.id.tv_event);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final StoreInspectItem entity = mList.get(position);
        // create_time is treated as seconds and scaled to milliseconds before formatting, e.g.
        // "1600000000" becomes 1600000000000.
        holder.tvTime.setText(DateUtils.getInstance().createDate(StringUtils.strToLong(entity.create_time)*1000));
        holder.tvName.setText(entity.real_name);
        holder.tvScore.setText(entity.store_name);
        // An empty or "0" link_event hides the event line; its text is still reset so a recycled
        // row does not keep another item's count.
        if(TextUtils.isEmpty(entity.link_event) || "0".equals(entity.link_event)) {
            holder.tvEvent.setVisibility(View.GONE);
            holder.tvEvent.setText(mContext.getString(R.string.evaluation_xdt_mission_event_auto, "0"));
        } else {
            holder.tvEvent.setVisibility(View.VISIBLE);
            holder.tvEvent.setText(mContext.getString(R.string.evaluation_xdt_mission_event_auto, entity.link_event));
        }
        // Status "2" and "1" each pick their own icon; any other value, including null, falls back
        // to icon_dsh.
        if ("2".equals(entity.audit_status)) {
            holder.ivStatus.setImageResource(R.drawable.icon_wtg);
        } else if ("1".equals(entity.audit_status)) {
            holder.ivStatus.setImageResource(R.drawable.icon_ytg);
        } else {
            holder.ivStatus.setImageResource(R.drawable.icon_dsh);
        }
        // The listener is reattached on every bind so the captured position matches the item now
        // shown; the flag passed is always 1.
        holder.root.setOnClickListener(v -> {
            if(null != mOnItemClickListener) {
                mOnItemClickListener.clickItem(position, 1);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private LinearLayout root;
        private TextView tvTime, tvName, tvScore;
        private ImageView ivStatus;
        private TextView tvEvent;
    }
}
