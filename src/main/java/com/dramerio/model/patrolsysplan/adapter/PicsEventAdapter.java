/*
 * Binds a list of picture events to rows that show event type, property name, creation time and a
 * colored status. updateAdapter replaces the list and triggers a redraw. getView reads that list
 * by position and reuses each row's cached TextViews through a HolderView kept in the view tag.
 */
package com.dramerio.model.patrolsysplan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.patrolsysplan.R;
import com.dramerio.model.patrolsysplan.db.bean.IPicsEvent;

import java.util.ArrayList;
import java.util.List;

public class PicsEventAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Owned by the adapter: updateAdapter replaces its contents, and getCount, getItem and getView
     * read it by position.
     */
    private List<IPicsEvent> mList;

    public PicsEventAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mList = new ArrayList<IPicsEvent>();
    }

    /**
     * The list is cleared before copying, so a null argument leaves the adapter empty rather than
     * keeping old rows; the fallback adds the now-empty list to itself.
     */
    public void updateAdapter(List<IPicsEvent> list) {
        mList.clear();
        mList.addAll(list == null ? mList : list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the ID, so an ID belongs to a row slot rather than to a
        // particular event.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View itemView = view;
        HolderView holderView;
        // Inflating and looking up child views happens only when no recycled row is offered;
        // storing the holder as the tag lets later recycles skip findViewById.
        if (itemView == null) {
            holderView = new HolderView();
            itemView = mInflater.inflate(R.layout.layout_itemview_pics_detail_item, null);
            holderView.mTvType = (TextView) itemView.findViewById(R.id.tv_itemview_pics_type);
            holderView.mTvAttri = (TextView) itemView.findViewById(R.id.tv_itemview_pics_attri);
            holderView.mTvTime = (TextView) itemView.findViewById(R.id.tv_itemview_pics_time);
            holderView.mTvStatus = (TextView) itemView.findViewById(R.id.tv_itemview_pics_status);
            holderView.mRlClick = (RelativeLayout) itemView.findViewById(R.id.rl_itemview_pics_click);
            itemView.setTag(holderView);
        } else {
            holderView = (HolderView) itemView.getTag();
        }
        IPicsEvent iPicsEvent = mList.get(i);
        // Event type "0" picks patrolsyplan_str05, and any other value, null included, picks
        // event_str_01; the choice is then inserted into the info_pics_detail_eventtype format
        // string.
        boolean isDevice = "0".equals(iPicsEvent.getEventType());
        String sEventType = isDevice ? mContext.getString(R.string.patrolsyplan_str05) : mContext.getString(R.string.event_str_01);
        holderView.mTvType.setText(mContext.getString(R.string.info_pics_detail_eventtype, sEventType));
        // Status "0" shows patrolsyplan_str06 in the execute color, and every other value shows
        // patrolsyplan_str07 in the close color. Both text and color are set on every bind, so a
        // recycled row never keeps the previous item's look.
        boolean isOpen = "0".equals(iPicsEvent.getEventStatus());
        holderView.mTvStatus.setText(mContext.getString(isOpen ? R.string.patrolsyplan_str06 : R.string.patrolsyplan_str07));
        holderView.mTvStatus.setTextColor(mContext.getResources().getColor(isOpen ? R.color.textcolor_plan_execute : R.color.textcolor_plan_close));
        String time = iPicsEvent.getCreateTime();
        holderView.mTvTime.setText(mContext.getString(R.string.info_pics_detail_eventtime, time));
        String attri = iPicsEvent.getPropertyName();
        holderView.mTvAttri.setText(mContext.getString(R.string.info_pics_detail_eventattri, attri));
        holderView.mRlClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        return itemView;
    }

    /**
     * Caches the row's child views so each bind only sets text.
     */
    private class HolderView {
        TextView mTvType;
        TextView mTvAttri;
        TextView mTvTime;
        TextView mTvStatus;

        RelativeLayout mRlClick;
    }

}
